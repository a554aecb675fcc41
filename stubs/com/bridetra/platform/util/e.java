// Working replacement of a platform SDK helper: the stack of the SDK's open screens.
package com.bridetra.platform.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class e {
    private static final e instance = new e();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static e a() {
        return instance;
    }

    public void b(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void a(Activity activity) {
        activities.remove(activity);
    }

    public boolean c(Activity activity) {
        return activities.contains(activity);
    }
}
