/*
 * Shared completion listener for the review flow result. It ignores the outcome, whether success
 * or failure.
 */
package app.launch;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ReviewCompleteListener implements OnCompleteListener {

    public static final ReviewCompleteListener INSTANCE = new ReviewCompleteListener();

    @Override
    public final void onComplete(Task result) {
    }
}
