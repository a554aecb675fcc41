// Working replacement of a platform SDK helper: the app's name.
package com.bridetra.platform.util;

import android.content.Context;

public class q {
    public static String b(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
