// Example: starts the sample app under Robolectric as the launcher does, prints its screen, then presses the
// buttons named in -Dpress (for example "login pay manager logout") and prints what each press leads to.
package com.example.anenewdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bridetra.platform.util.m;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SampleAppRun {
    @Test
    public void run() {
        // Sends android.util.Log output, including the stub SDK's lines, to standard out, so each
        // press's SDK log prints beside its results.
        ShadowLog.stream = System.out;
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Taking the Intent from the package manager starts MainActivity as the launcher would,
        // with the MAIN action and LAUNCHER category.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        System.out.println("screen: " + activity.getClass().getSimpleName() + ", title " + activity.getTitle());
        printButtons((ViewGroup) activity.findViewById(android.R.id.content));
        int toasts = 0;
        // Names are split on whitespace or commas: "login, pay" gives login then pay. A blank
        // -Dpress gives one empty name, and a leading comma gives an empty first name; the check
        // below skips both.
        for (String name : System.getProperty("press", "").trim().split("[\\s,]+")) {
            if (name.isEmpty()) {
                continue;
            }
            System.out.println("press " + name);
            // Each name must be a view id name in the app's package. Otherwise m.e gives 0,
            // findViewById returns null, and performClick throws.
            activity.findViewById(m.e(activity, name)).performClick();
            // The toast count carries across presses, so each press prints only the toasts it
            // added.
            toasts = printWhatFollowed(activity, toasts);
        }
    }

    /** Prints the toasts after the first toastsSeen and the activities started since; gives the toast count. */
    public static int printWhatFollowed(Activity activity, int toastsSeen) {
        // Idling the main looper first runs any work a click posted, so the toasts and activities
        // that work produces are counted.
        ShadowLooper.idleMainLooper();
        // toastsSeen is advanced up to Robolectric's total and returned. For example, 1 seen and 3
        // shown prints two lines and returns 3.
        for (; toastsSeen < ShadowToast.shownToastCount(); toastsSeen++) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // getNextStartedActivity removes each Intent it returns from Robolectric's queue, so this
        // drains every start since the last call.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("  started: " + started);
        }
        return toastsSeen;
    }

    /**
     * Walks the tree depth first and prints button texts in child order. Views that are neither a
     * Button nor a ViewGroup are skipped.
     */
    private static void printButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) {
                System.out.println("  button: " + ((Button) child).getText());
            } else if (child instanceof ViewGroup) {
                printButtons((ViewGroup) child);
            }
        }
    }
}
