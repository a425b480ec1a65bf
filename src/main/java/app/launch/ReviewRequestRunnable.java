/*
 * Starts an in-app review request for AIResultActivity. It builds a review flow manager and stores
 * it on the activity, then posts a ReviewFlowRequest with a fresh result source to the client's
 * service. ReviewRequestListener is attached to that source's result on the main-thread executor,
 * where it can start an activity or show a dialog.
 */
package app.launch;

import com.lib.chat.gpt.main.activity.AIResultActivity;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.Objects;
import java.util.concurrent.Executor;

import review.ReviewClient;
import review.ReviewFlowRequest;
import review.ReviewManagerFactory;

import tasks.CompleteCallback;
import tasks.PendingResult;
import tasks.ResultSource;

public class ReviewRequestRunnable implements Runnable {

    public final AIResultActivity activity;

    public ReviewRequestRunnable(AIResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uiHandler = null;

        // Stored on the activity because ReviewRequestListener later reads reviewFlowManager.handler from
        // it.
        activity.reviewFlowManager = ReviewManagerFactory.create(activity);

        ReviewClient reviewManager = activity.reviewFlowManager.client;

        ReviewClient.LOG.log(4, "requestInAppReview (%s)", new Object[]{reviewManager.packageName});

        ResultSource source = new ResultSource<>();

        // The same source is passed as both arguments, and its result is the one the listener
        // below observes.
        reviewManager.service.post(new ReviewFlowRequest(reviewManager, source, source));

        PendingResult pending = source.result;
        ReviewRequestListener listener = new ReviewRequestListener(activity);
        Objects.requireNonNull(pending);
        Executor executor = TaskExecutors.MAIN_THREAD;
        pending.listeners.add(new CompleteCallback<>(executor, listener));

        pending.flushIfComplete();
    }
}
