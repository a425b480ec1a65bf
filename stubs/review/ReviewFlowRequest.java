package review;

import tasks.ResultSource;

/**
 * Stand-in for the Play in-app review library's review flow request (not served here): without a
 * Play Store review service the request completes with an error.
 */
public class ReviewFlowRequest implements Runnable {
    public final ReviewClient client;
    public final ResultSource<ReviewData> source;

    public ReviewFlowRequest(ReviewClient client, ResultSource<ReviewData> source, ResultSource<ReviewData> unused) {
        this.client = client;
        this.source = source;
    }

    @Override
    public void run() {
        source.setException(new IllegalStateException("Play Store review service not found for " + client.packageName));
    }
}
