// Working replacement of a platform SDK helper: whether the device has a connected network.
package com.bridetra.platform.i;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridetra.platform.DkPlatform;

public class c {
    public static boolean a() {
        ConnectivityManager manager = (ConnectivityManager) DkPlatform.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
