// Stand-in for the platform SDK (sign-in and billing service, not rebuilt): the base of its screens, which
// follow the orientation the game set.
package com.bridetra.platform.ui;

import android.app.Activity;
import android.os.Bundle;

import com.bridetra.platform.DkPlatform;

public class DKBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(DkPlatform.getInstance().getScreenOrientation());
    }
}
