package util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import review.ReviewClient;
import review.ReviewFlowManager;

/**
 * Stand-in for the Play in-app review library's ReviewManagerFactory (not served here).
 */
public class AppHelpers {
    public static ReviewFlowManager createReviewManager(Activity activity) {
        return new ReviewFlowManager(new ReviewClient(activity.getPackageName()), new Handler(Looper.getMainLooper()));
    }
}
