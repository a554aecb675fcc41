// Stand-in for the AIR runtime (a host program, not rebuilt): an extension context. The runtime hands it
// the app's Activity and receives its status events through attach().
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {
    /** The runtime's side of status events. */
    public interface StatusEventListener {
        void onStatusEvent(String code, String level);
    }

    private Activity activity;
    private StatusEventListener runtime;

    /** Called by the runtime once it has created the context. */
    public void attach(Activity activity, StatusEventListener runtime) {
        this.activity = activity;
        this.runtime = runtime;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Delivers at once on the calling thread, whereas AIR queues the event asynchronously.
     */
    public void dispatchStatusEventAsync(String code, String level) {
        runtime.onStatusEvent(code, level);
    }

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();
}
