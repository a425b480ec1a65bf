package app.launch;

import tasks.CompletionListener;
import tasks.PendingResult;

public final class ReviewCompleteListener implements CompletionListener {

    /**
     * Shared stateless instance. The finished review flow triggers no further work.
     */
    public static final ReviewCompleteListener INSTANCE = new ReviewCompleteListener();

    @Override
    public final void onComplete(PendingResult result) {
    }
}
