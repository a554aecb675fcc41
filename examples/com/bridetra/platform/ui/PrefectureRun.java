// Example: opens the game-zone screen under Robolectric as a caller would (SDK initialised, a user signed in,
// then the Intent) and prints its title, the URL it loads and which of loading, page and error shows.
package com.bridetra.platform.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkPlatformSettings;
import com.bridetra.platform.util.m;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The id and key come from -DappId and -DappKey, with fixed fallbacks. The screen's URL is built
 * from them and from the session.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefectureRun {
    @Test
    public void run() {
        DkPlatformSettings settings = new DkPlatformSettings();
        settings.setmAppid(System.getProperty("appId", "myid"));
        settings.setmAppkey(System.getProperty("appKey", "mykey"));
        // init must run before dkLogin and before the screen opens, because the screen reads these
        // settings and the signed-in session when it builds its URL.
        DkPlatform.getInstance().init(RuntimeEnvironment.getApplication(), settings);
        // The stub DkPlatform calls this listener before dkLogin returns, so the printed session
        // is the one just started. The stub ignores the Activity argument.
        DkPlatform.getInstance().dkLogin(null, code -> System.out.println("signed in (" + code + "), session "
                + DkPlatform.getInstance().dkGetSessionId()));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DKPrefectureActivity.class);
        // setup() runs create, start, resume and visible, so the views exist and the first load
        // has been requested before anything is read.
        Activity screen = Robolectric.buildActivity(DKPrefectureActivity.class, open).setup().get();
        System.out.println("title: " + text(screen, "dk_tv_title"));
        WebView page = screen.findViewById(m.e(screen, "dk_web_view_prefecture"));
        System.out.println("url: " + shadowOf(page).getLastLoadedUrl());
        // isShown is true only when the view and every ancestor are visible, so a panel inside a
        // hidden parent prints as hidden.
        for (String name : new String[] {"dk_layout_progress_prefecture", "bookstore_contentview", "dk_layout_net_error"}) {
            boolean shown = screen.findViewById(m.e(screen, name)).isShown();
            System.out.println(name + (shown ? ": shown" : ": hidden"));
        }
    }

    /**
     * m.e gives 0 for an unknown name, so findViewById returns null and getText throws a
     * NullPointerException.
     */
    private static CharSequence text(Activity screen, String name) {
        return ((TextView) screen.findViewById(m.e(screen, name))).getText();
    }
}
