// Working replacement of a platform SDK helper: resource ids by name in the app's package.
package com.bridetra.platform.util;

import android.content.Context;

public class m {
    public static int a(Context context, String name) {
        return id(context, name, "layout");
    }

    public static int b(Context context, String name) {
        return id(context, name, "string");
    }

    public static int e(Context context, String name) {
        return id(context, name, "id");
    }

    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
