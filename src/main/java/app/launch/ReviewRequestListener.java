/*
 * Handles the in-app review request result on the main thread. On success it opens Play Core's
 * dialog wrapper with the review's confirmation intent and a result receiver. It then watches the
 * flow result with one listener that ignores completion and one that prints failures. On failure
 * it shows a rate-app dialog instead, and only that dialog's positive button acts.
 */
package app.launch;

import android.content.Intent;

import com.app.academic.writer.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.lib.chat.gpt.main.activity.AIResultActivity;

import java.util.Objects;
import java.util.concurrent.Executor;

import review.ReviewData;
import review.ReviewFlowManager;
import review.ReviewResultReceiver;

import tasks.CompleteCallback;
import tasks.PendingResult;
import tasks.ResultSource;

public final class ReviewRequestListener implements OnCompleteListener {

    public final AIResultActivity activity;

    public ReviewRequestListener(AIResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task result) {
        AIResultActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (result.isSuccessful()) {
            ReviewData reviewData = (ReviewData) result.getResult();
            ReviewFlowManager manager = activity.reviewFlowManager;
            // Launch the review flow through Play Core's dialog wrapper
            Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", reviewData.getConfirmationIntent());
            // A fresh result source for the receiver. The listeners below attach to this source's
            // result.
            ResultSource source = new ResultSource<>();
            // The receiver posts on manager.handler, so activity.reviewFlowManager must already be set by
            // ReviewRequestRunnable.
            intent.putExtra("result_receiver", new ReviewResultReceiver(manager.handler, source));
            activity.startActivity(intent);
            PendingResult flowResult = source.result;
            ReviewCompleteListener listener = ReviewCompleteListener.INSTANCE;
            Objects.requireNonNull(flowResult);
            Executor executor = TaskExecutors.MAIN_THREAD;
            // The listener is added to the result's list and flushIfComplete is called next.
            // ReviewRequestRunnable uses the same two steps for the request result.
            flowResult.listeners.add(new CompleteCallback<>(executor, listener));
            flowResult.flushIfComplete();
            flowResult.addFailureListener(executor, new ReviewFailureListener(activity));
        } else {
            // The negative, neutral and dismiss handlers are shared no-op singletons. Only
            // RateClickListener, built with this activity, does anything.
            new MaterialAlertDialogBuilder(activity).setTitle(R.string.rate_app_title).setMessage(R.string.rate_app_message).setPositiveButton(R.string.rate_btn_pos, new RateClickListener(activity)).setNegativeButton(R.string.rate_btn_neg, NegativeClickListener.INSTANCE).setNeutralButton(R.string.rate_btn_nut, NeutralClickListener.INSTANCE).setOnDismissListener(NoOpDismissListener.INSTANCE).show();
        }
    }
}
