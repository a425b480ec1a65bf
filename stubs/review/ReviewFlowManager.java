package review;

import android.os.Handler;

/**
 * Stand-in for the Play in-app review library's ReviewManager (not served here): its client and the
 * handler results are posted on.
 */
public class ReviewFlowManager {
    public final ReviewClient client;
    public final Handler handler;

    public ReviewFlowManager(ReviewClient client, Handler handler) {
        this.client = client;
        this.handler = handler;
    }
}
