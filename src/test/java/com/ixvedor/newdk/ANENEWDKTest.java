/*
 * Robolectric tests of the ANENEWDK extension, driven as the AIR runtime would drive it. Before
 * each test, the extension is initialised and a context is created and attached to a plain
 * Activity. Status events are recorded in events as code=level strings, in arrival order. call()
 * invokes a function by name with string arguments and returns its result as a string. The tests
 * cover the function set, SDK init, login and logout events with uid and session, paying an
 * amount, rejecting a non-numeric amount, and the account centre.
 */
package com.ixvedor.newdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.example.anenewdk.MainActivityTest.logged;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.adobe.fre.FREContext;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkPlatformSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ANENEWDKTest {
    private final ANENEWDK extension = new ANENEWDK();
    /**
     * The stub dispatches events synchronously, so each one is in this list when the call that
     * caused it returns.
     */
    private final List<String> events = new ArrayList<String>();
    private Activity activity;
    private FREContext context;

    @Before
    public void load() {
        extension.initialize();
        context = extension.createContext("");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        context.attach(activity, (code, level) -> events.add(code + "=" + level));
    }

    /**
     * Unwraps with getAsString, so a function that returned null would throw a
     * NullPointerException here.
     */
    private String call(String name, String... values) {
        return context.getFunctions().get(name).call(context, AirRuntimeRun.args(values)).getAsString();
    }

    @Test
    public void loadGivesAllFunctions() {
        assertTrue(context instanceof ANENEWContext);
        assertEquals(new HashSet<String>(Arrays.asList("login", "logout", "pay", "manager", "initDKSdk")),
                context.getFunctions().keySet());
        context.dispose();
        extension.dispose();
    }

    @Test
    public void initDKSdkInitialisesWithGivenIds() {
        // Arguments are the id, then the key. The only event is onInitSucceed, with an empty
        // level.
        assertEquals("init invoke success", call("initDKSdk", "myid", "mykey"));
        DkPlatformSettings settings = DkPlatform.getInstance().getGameSettings();
        assertEquals("myid", settings.getmAppid());
        assertEquals("mykey", settings.getmAppkey());
        assertEquals(DkPlatformSettings.GameCategory.ONLINE_Game, settings.getGameCategory());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, DkPlatform.getInstance().getScreenOrientation());
        assertEquals(Arrays.asList("onInitSucceed="), events);
    }

    @Test
    public void loginThenLogoutReportTheSameSession() {
        call("initDKSdk", "myid", "mykey");
        assertEquals("login invoke success", call("login"));
        String uid = DkPlatform.getInstance().dkGetLoginUid();
        String session = DkPlatform.getInstance().dkGetSessionId();
        // Index 1 because initDKSdk's event is at 0. Login's level is uid:session, while logout's
        // is session:uid, the reverse order.
        assertEquals("onLoginSucceed=" + uid + ":" + session, events.get(1));
        assertEquals("logout invoke success", call("logout"));
        assertEquals("onLogout=" + session + ":" + uid, events.get(2));
        assertNull(DkPlatform.getInstance().dkGetSessionId());
        // The relaunch is started from the attached Activity as a MAIN Intent with CLEAR_TOP, and
        // only after the session was cleared.
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, relaunch.getAction());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void payChargesAmountForServerAndAccount() {
        call("initDKSdk", "myid", "mykey");
        // Arguments are the amount, the account and the server. The log shows them as 30 for 10
        // units and s1:hero, server first.
        assertEquals("ANEUC:Pay", call("pay", "30", "hero", "s1"));
        assertTrue(logged("charge centre: 30 for 10 元宝 per unit, order [0-9a-f]{32}, s1:hero"));
        assertEquals("无需查询订单状态！", ShadowToast.getTextOfLatestToast());
        DkPlatform.getInstance().answerOrderNeedsCheckForTests(true);
        try {
            call("pay", "30", "hero", "s1");
            // Unlike the sample app's toast, this one names no order id.
            assertEquals("退出充值中心！", ShadowToast.getTextOfLatestToast());
        } finally {
            DkPlatform.getInstance().answerOrderNeedsCheckForTests(false);
        }
    }

    @Test
    public void payWithNonNumericAmountChargesNothing() {
        // A non-numeric amount fails before the charge centre is reached, so nothing is logged or
        // toasted. initDKSdk is not needed for this.
        assertEquals("pay invoke failed", call("pay", "abc", "hero", "s1"));
        assertTrue(!logged("charge centre.*"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void managerOpensAccountCentreAndListensForLogout() {
        call("initDKSdk", "myid", "mykey");
        call("login");
        assertEquals("manager invoke success", call("manager"));
        assertTrue(logged("account centre opened.*"));
        // Index 2 follows the init and login events. The manager call also registers a logout
        // listener, so a later dkLogout adds event 3.
        assertEquals("onManager=", events.get(2));
        DkPlatform.getInstance().dkLogout(activity);
        assertTrue(events.get(3).startsWith("onLogout="));
    }
}
