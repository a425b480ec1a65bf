/*
 * Both methods take the activity, so one subscriber can tell its activities apart.
 */
package lifecycle;

import android.app.Activity;

/** Something that follows an activity's lifecycle from subscribe to unsubscribe. */
public interface ActivityLifecycleSubscriber {
    void subscribe(Activity activity);

    void unsubscribe(Activity activity);
}
