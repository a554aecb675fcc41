// Stand-in for the platform SDK (sign-in and billing service, not rebuilt): its callbacks.
package com.bridetra.platform;

public class DkProCallbackListener {
    public interface OnLoginProcessListener {
        void onLoginProcess(int code);
    }

    public interface OnUserLogoutLister {
        void onUserLogout();
    }

    public interface OnExitChargeCenterListener {
        void doOrderCheck(boolean needcheck, String orderid);
    }
}
