/*
 * Robolectric tests of the sample app's MainActivity. Each test launches it from the package's
 * launch Intent, presses buttons by R.id, and checks the effect through the stub DkPlatform's
 * state, Robolectric's captured log lines, toasts and started Intents. Launching alone must
 * initialise the SDK with the demo id and key from Constant, the online category and portrait
 * orientation. The other tests cover sign-in, the relaunch after sign-out, payment with a 32-hex
 * order id in both order-check answers, and the account centre.
 */
package com.example.anenewdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkPlatformSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Intent launch;
    private MainActivity activity;

    @Before
    public void launch() {
        // Kept in a field because the logout test compares the relaunch's component with it.
        launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.anenewdk");
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private void press(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void launchShowsButtonsAndInitialisesSdk() {
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("登录", ((android.widget.Button) activity.findViewById(R.id.login)).getText().toString());
        DkPlatformSettings settings = DkPlatform.getInstance().getGameSettings();
        assertEquals(Constant.appId_DkDemo, settings.getmAppid());
        assertEquals(Constant.appKey_DkDemo, settings.getmAppkey());
        assertEquals(DkPlatformSettings.GameCategory.ONLINE_Game, settings.getGameCategory());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, DkPlatform.getInstance().getScreenOrientation());
        // True is the value the system needs before it shows the options menu.
        assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
    }

    @Test
    public void loginButtonSignsIn() {
        press(R.id.login);
        assertNotNull(DkPlatform.getInstance().dkGetSessionId());
    }

    @Test
    public void logoutButtonRelaunchesWhenSdkSignsOut() {
        press(R.id.login);
        press(R.id.logout);
        // The stub's dkLogout calls the registered logout listener, so the relaunch checked next
        // is expected from that listener.
        DkPlatform.getInstance().dkLogout(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(launch.getComponent(), started.getComponent());
        // Tests only the CLEAR_TOP bit, so other flags may be set too.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void payButtonChargesTenWithFreshOrder() {
        press(R.id.pay);
        // The stub answers "no check needed" until told otherwise, so the first press gives the
        // plain toast. The log line must show 10 for 10 units, a 32-hex order and description acv.
        assertEquals("无需查询订单状态！", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("charge centre: 10 for 10 元宝 per unit, order [0-9a-f]{32}, acv"));
        // The flag lives on the DkPlatform singleton, so finally resets it. Otherwise later tests
        // in the same sandbox would see orders that need checking.
        DkPlatform.getInstance().answerOrderNeedsCheckForTests(true);
        try {
            press(R.id.pay);
            assertTrue(ShadowToast.getTextOfLatestToast().matches("退出充值中心,此时应去查询订单:[0-9a-f]{32}的状态！"));
        } finally {
            DkPlatform.getInstance().answerOrderNeedsCheckForTests(false);
        }
    }

    @Test
    public void managerButtonOpensAccountCentre() {
        press(R.id.manager);
        assertTrue(logged("account centre opened.*"));
    }

    /** Whether a log line matches the pattern. */
    public static boolean logged(String pattern) {
        // String.matches needs the whole message to match, hence the trailing .* in callers.
        // ShadowLog holds every line logged so far.
        return ShadowLog.getLogs().stream().anyMatch(line -> line.msg.matches(pattern));
    }
}
