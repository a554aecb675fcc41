// Stand-in for the platform SDK (sign-in and billing service, not rebuilt): signs one user in with a new
// session each time, and closes the charge centre at once answering unpaid.
package com.bridetra.platform;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bridetra.platform.entry.DkBaseUserInfo;
import com.bridetra.platform.f.b;

import java.util.Random;
import java.util.UUID;

public class DkPlatform {
    private static final String TAG = "DkPlatform";
    private static final DkPlatform instance = new DkPlatform();

    private final String uid = String.valueOf(100000 + new Random().nextInt(900000));
    private Context applicationContext;
    private DkPlatformSettings gameSettings;
    private int screenOrientation;
    private DkProCallbackListener.OnUserLogoutLister logoutListener;
    private boolean orderNeedsCheck;

    public static DkPlatform getInstance() {
        return instance;
    }

    public void init(Context context, DkPlatformSettings settings) {
        applicationContext = context;
        gameSettings = settings;
        Log.i(TAG, "init appId=" + settings.getmAppid() + " appKey=" + settings.getmAppkey());
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public DkPlatformSettings getGameSettings() {
        return gameSettings;
    }

    public void dkSetScreenOrientation(int orientation) {
        screenOrientation = orientation;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void dkLogin(Activity activity, DkProCallbackListener.OnLoginProcessListener listener) {
        b.h().a(uid, UUID.randomUUID().toString().replace("-", ""));
        Log.i(TAG, "signed in uid=" + dkGetLoginUid() + " session=" + dkGetSessionId());
        listener.onLoginProcess(1021);
    }

    public DkBaseUserInfo dkGetMyBaseInfo(Context context) {
        return new DkBaseUserInfo(dkGetLoginUid(), dkGetSessionId());
    }

    public String dkGetSessionId() {
        return b.h().b();
    }

    public String dkGetLoginUid() {
        return b.h().a();
    }

    public void dkSetOnUserLogoutListener(DkProCallbackListener.OnUserLogoutLister listener) {
        logoutListener = listener;
    }

    public void dkLogout(Activity activity) {
        if (logoutListener != null) {
            logoutListener.onUserLogout();
        }
        b.h().a(null, null);
        Log.i(TAG, "signed out");
    }

    public void dkUniPayForCoin(Activity activity, int units, String unitName, String orderSerial, int amount,
                                String description, DkProCallbackListener.OnExitChargeCenterListener listener) {
        Log.i(TAG, "charge centre: " + amount + " for " + units + " " + unitName + " per unit, order "
                + orderSerial + ", " + description);
        listener.doOrderCheck(orderNeedsCheck, orderSerial);
    }

    /** Only a test's own call makes the charge centre answer that the order needs checking. */
    public void answerOrderNeedsCheckForTests(boolean needsCheck) {
        orderNeedsCheck = needsCheck;
    }

    public void dkAccountManager(Activity activity) {
        Log.i(TAG, "account centre opened for uid=" + dkGetLoginUid());
    }
}
