/*
 * Shows a WebView page whose address is assembled from a session value and the game settings, with
 * a progress layout covering the content until loading ends. Links in the page are routed by the
 * WebViewClient. tel: goes to the dialer, mailto: goes to a chooser, paths ending in .apk go to
 * ACTION_VIEW, and everything else is loaded in place. For the starting page, which contains
 * "sdks?id=", onPageFinished keeps the spinner up until the page's script ends it through the
 * JavaScript bridge. When c.a() is false, an error view with a retry button is shown instead.
 */
package com.bridetra.platform.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.f.b;
import com.bridetra.platform.i.c;
import com.bridetra.platform.util.DkNoProguard;
import com.bridetra.platform.util.e;
import com.bridetra.platform.util.m;
import com.bridetra.platform.util.q;

import java.net.MalformedURLException;
import java.net.URL;

public class DKPrefectureActivity extends DKBaseActivity {
    private ImageView closeButton;
    private WebView webView;
    private TextView titleView;
    private LinearLayout progressLayout;
    private FrameLayout contentLayout;
    private LinearLayout errorLayout;

    private String url;

    private Handler mainHandler;

    private View.OnClickListener closeListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(m.a(this, "dk_user_prefecture_web"));
        // The address is built before initViews because loadPage loads it and onPageStarted
        // compares every started page against it.
        url = buildPrefectureUrl();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gives the DkPlatform singleton an application context only when it has none, leaving any
        // context already set untouched.
        if (DkPlatform.getInstance().getApplicationContext() == null) {
            DkPlatform.getInstance().setApplicationContext(getApplicationContext());
        }
    }

    private void initViews() {
        // A no-argument Handler binds to the looper of the thread creating it, here the main
        // thread, which is how FastChargeJSBridge gets its work onto the UI thread.
        mainHandler = new Handler();
        e.a().b(this);
        progressLayout = findViewById(m.e(this, "dk_layout_progress_prefecture"));
        contentLayout = findViewById(m.e(this, "bookstore_contentview"));
        // showLoading touches only progressLayout and contentLayout, so it can run as soon as
        // those two are found, before the other lookups.
        showLoading();
        titleView = findViewById(m.e(this, "dk_tv_title"));
        closeButton = findViewById(m.e(this, "dk_payment_iv_close"));
        webView = findViewById(m.e(this, "dk_web_view_prefecture"));
        errorLayout = findViewById(m.e(this, "dk_layout_net_error"));
        // JavaScript must be enabled for the page to reach the DkPrefectureFastChargeJSBridge
        // object and call loadingEnd.
        webView.getSettings().setJavaScriptEnabled(true);
        closeButton.setOnClickListener(closeListener);
        titleView.setText(String.format(getString(m.b(this, "dk_prefecture_game_title")), q.b(this)));
        // When c.a() is false the page is not loaded at all; the error layout and its retry button
        // are shown instead.
        if (!c.a()) {
            showErrorView();
        } else {

            loadPage();
        }
    }

    private void loadPage() {
        webView.loadUrl(url);
        // Hiding the error layout and showing the WebView undoes showErrorView once a retry
        // reaches this path.
        errorLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.addJavascriptInterface(new FastChargeJSBridge(), "DkPrefectureFastChargeJSBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressLint("NewApi")
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不加载页面
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // path stays empty when URL parsing throws, so the .apk test fails and only the
                // scheme decides the branch. For example, a link whose path is /d/game.apk
                // followed by ?v=2 still matches, because getPath excludes the query, so it opens
                // via ACTION_VIEW.
                String path = "";
                try {
                    path = new URL(url).getPath();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // 普通链接在本页打开，电话、邮件和 apk 下载交给系统处理
                if (!url.startsWith("mailto:")
                        && !url.startsWith("tel:")
                        && !path.endsWith(".apk")) {
                    view.loadUrl(url);
                } else if (url.startsWith("tel:")) {
                    Intent dial = new Intent(Intent.ACTION_DIAL, Uri
                            .parse(url));
                    DKPrefectureActivity.this.startActivity(dial);
                } else if (url.startsWith("mailto:")) {
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                    sendIntent.setData(Uri.parse(url));
                    DKPrefectureActivity.this
                            .startActivity(Intent
                                    .createChooser(
                                            sendIntent,
                                            ""));
                } else {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW,
                            uri);
                    DKPrefectureActivity.this.startActivity(it);
                }
                // Returning true for every URL means the WebView never navigates on its own;
                // ordinary links load only through the explicit view.loadUrl above.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading();
                // The outer field is named explicitly because the parameter shadows it; exact
                // string equality means any redirect or changed fragment gets the other title.
                if (DKPrefectureActivity.this.url.equals(url)) {
                    titleView.setText(String.format(getString(m.b(DKPrefectureActivity.this, "dk_prefecture_game_title")), q.b(DKPrefectureActivity.this)));
                } else {
                    titleView.setText(m.b(DKPrefectureActivity.this, "dk_prefecture_other_title"));
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // isSdkUrl is true for the start address because buildPrefectureUrl puts
                // "sdks?id=" in its fragment; if that page never calls loadingEnd the progress
                // layout stays visible.
                super.onPageFinished(view, url);
                // SDK 页面由 JS 回调 loadingEnd 结束加载状态
                if (!isSdkUrl(url)) {
                    hideLoading();
                }
            }

        });

    }

    private void showErrorView() {
        // Retry reruns all of initViews, so views are looked up again, a new Handler is made,
        // e.a().b(this) is called again and c.a() is checked again.
        Button retryBtn = findViewById(m.e(this, "dk_btn_prefecture_retry"));
        errorLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initViews();
            }
        });
    }

    private String buildPrefectureUrl() {
        // The value of b.h().b(), the app key and the app id are concatenated without URL
        // encoding; the app id appears twice, once as a query parameter and once after the
        // fragment marker that isSdkUrl looks for.
        return "https://api.m.bridetra.com/agame/?fr=bridetra_wapgame_sdk&pageid=Oxos2yrt&usid="
                + b.h().b() + "&clientid="
                + DkPlatform.getInstance().getGameSettings().getmAppkey()
                + "&gameid="
                + DkPlatform.getInstance().getGameSettings().getmAppid()
                + "#sdks?id="
                + DkPlatform.getInstance().getGameSettings().getmAppid();
    }

    private void showLoading() {
        progressLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    private void hideLoading() {
        progressLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    private boolean isSdkUrl(String url) {
        // A plain substring test, so the marker counts anywhere in the URL, query or fragment.
        return url.contains("sdks?id=");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs once per activity, whereas initViews calls e.a().b(this) on every initialisation,
        // retries included.
        e.a().a(this);
    }

    class FastChargeJSBridge implements DkNoProguard {
        @JavascriptInterface
        public void loadingEnd() {
            // JavascriptInterface methods are invoked on a WebView background thread, so the
            // visibility change is posted to mainHandler to run on the UI thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
        }
    }
}
