/*
 * Robolectric tests of DKPrefectureActivity, a web screen that loads a page built from the game's
 * settings and the signed-in session. Before each test, the stub DkPlatform is given app id 42 and
 * key key7, and a user is signed in. Each test then opens the screen through open() and drives its
 * WebView. WebView events are imitated by calling the installed WebViewClient's callbacks by hand.
 * The checks cover which of the progress, content and network-error views shows, and the stack of
 * open SDK screens kept in e.
 */
package com.bridetra.platform.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkPlatformSettings;
import com.bridetra.platform.util.e;
import com.bridetra.platform.util.m;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DKPrefectureActivityTest {
    /**
     * JUnit makes a new instance for each test, so these fields start fresh every time. The
     * DkPlatform, b and e singletons do not.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<DKPrefectureActivity> controller;
    private DKPrefectureActivity screen;
    private WebView page;

    @Before
    public void initAndSignIn() {
        // These settings feed the URL: gameid and clientid come from here, and usid comes from the
        // session dkLogin starts. The stub calls the listener at once, so an empty one is enough.
        DkPlatformSettings settings = new DkPlatformSettings();
        settings.setmAppid("42");
        settings.setmAppkey("key7");
        DkPlatform.getInstance().init(app, settings);
        DkPlatform.getInstance().dkLogin(null, code -> { });
    }

    /**
     * screen and page are set only here, so every test calls open() before view(), shown() or
     * client().
     */
    private void open() {
        controller = Robolectric.buildActivity(DKPrefectureActivity.class, new Intent(app, DKPrefectureActivity.class));
        screen = controller.setup().get();
        page = view("dk_web_view_prefecture");
    }

    private <T extends View> T view(String name) {
        return screen.findViewById(m.e(screen, name));
    }

    private boolean shown(String name) {
        return view(name).isShown();
    }

    /**
     * Robolectric loads no real pages, so tests call the installed client's methods directly to
     * stand in for WebView events.
     */
    private WebViewClient client() {
        return shadowOf(page).getWebViewClient();
    }

    @Test
    public void opensPrefecturePageOfSignedInUserAndClosesOnImage() {
        open();
        String session = DkPlatform.getInstance().dkGetSessionId();
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://"));
        // The URL must end with the session, key7 and 42, and the fragment repeats 42, so both ids
        // come from setmAppid.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith(
                "usid=" + session + "&clientid=key7&gameid=42#sdks?id=42"));
        assertEquals("ANENEWDK游戏专区", ((TextView) view("dk_tv_title")).getText().toString());
        assertTrue(shown("dk_layout_progress_prefecture"));
        // e must hold the screen while it is open and lose it after destroy.
        assertTrue(e.a().c(screen));
        controller.pause();
        // Clearing the SDK's context between pause and resume checks that resuming puts it back.
        // c.a reads that context and would throw on null.
        DkPlatform.getInstance().setApplicationContext(null);
        controller.resume();
        assertNotNull(DkPlatform.getInstance().getApplicationContext());
        view("dk_payment_iv_close").performClick();
        assertTrue(screen.isFinishing());
        controller.destroy();
        assertFalse(e.a().c(screen));
    }

    @Test
    public void noNetworkShowsErrorUntilRetry() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored for the retry. A null active network
        // makes c.a report no connection.
        android.net.NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        open();
        assertTrue(shown("dk_layout_net_error"));
        assertFalse(shown("dk_web_view_prefecture"));
        // The network comes back before the retry, so the retry's connection check passes and the
        // page loads.
        shadowOf(manager).setActiveNetworkInfo(network);
        view("dk_btn_prefecture_retry").performClick();
        assertFalse(shown("dk_layout_net_error"));
        assertNotNull(shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void sdkPageKeepsLoadingUntilBridgeSaysLoadingEnd() throws Exception {
        open();
        // Finishing the SDK's own page is not enough: the spinner must stay until the page's
        // script calls loadingEnd through the bridge.
        client().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertTrue(shown("dk_layout_progress_prefecture"));
        Object bridge = shadowOf(page).getJavascriptInterface("DkPrefectureFastChargeJSBridge");
        // WebView exposes a method to page script only if it carries @JavascriptInterface, from
        // API 17 on, so the annotation is part of the contract.
        assertNotNull(bridge.getClass().getMethod("loadingEnd").getAnnotation(JavascriptInterface.class));
        ((DKPrefectureActivity.FastChargeJSBridge) bridge).loadingEnd();
        // Runs any view change loadingEnd posted to the main looper before the views are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(shown("dk_layout_progress_prefecture"));
        assertTrue(shown("bookstore_contentview"));
    }

    @Test
    public void otherPageTitledAndShownWhenFinished() {
        open();
        // A page other than the SDK's URL gets a different title when it starts, and shows its
        // content on finish without waiting for the bridge.
        client().onPageStarted(page, "https://example.org/news", null);
        assertEquals("游戏专区", ((TextView) view("dk_tv_title")).getText().toString());
        client().onPageFinished(page, "https://example.org/news");
        assertTrue(shown("bookstore_contentview"));
    }

    @Test
    public void linksGoToPageOrSystem() {
        open();
        // An http link must be taken over (true) and loaded in the same WebView. tel, mailto and
        // .apk links go to other activities, each read once from the started queue.
        assertTrue(client().shouldOverrideUrlLoading(page, "https://example.org/a"));
        assertEquals("https://example.org/a", shadowOf(page).getLastLoadedUrl());
        client().shouldOverrideUrlLoading(page, "tel:10086");
        assertEquals(Intent.ACTION_DIAL, shadowOf(screen).getNextStartedActivity().getAction());
        client().shouldOverrideUrlLoading(page, "mailto:a@example.org");
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // mailto goes through a chooser, so the SENDTO Intent sits in the chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_SENDTO, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        client().shouldOverrideUrlLoading(page, "https://example.org/game.apk");
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void sslErrorCancels() {
        open();
        boolean[] cancelled = {false};
        // Only cancel is overridden, so the flag is set only if the client cancels. The SslError
        // is null, so the client's handling must not need it.
        client().onReceivedSslError(page, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }
}
