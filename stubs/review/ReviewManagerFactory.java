package review;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Play in-app review library's ReviewManagerFactory (not served here).
 */
public class ReviewManagerFactory {
    public static ReviewFlowManager create(Activity activity) {
        return new ReviewFlowManager(new ReviewClient(activity.getPackageName()), new Handler(Looper.getMainLooper()));
    }
}
