/*
 * The static callbacks object writes into the singleton's current field. Resume records the
 * activity, pause clears it only when it is still the recorded one, and every other event is
 * ignored.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Keeps the activity in front; MyApplication registers its callbacks. */
public class ActivityTracker {
    public static final ActivityTracker INSTANCE = new ActivityTracker();

    /** The resumed activity, null when none is. */
    public Activity current;

    public static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            INSTANCE.current = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Checking identity keeps a late pause of an older activity from clearing the newer
            // one: if B resumed before A's pause arrives, current stays B.
            if (INSTANCE.current == activity) {
                INSTANCE.current = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
