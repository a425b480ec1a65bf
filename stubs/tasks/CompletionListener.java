package tasks;

/**
 * Stand-in for the Play in-app review library's OnCompleteListener (not served here).
 */
public interface CompletionListener {
    void onComplete(PendingResult result);
}
