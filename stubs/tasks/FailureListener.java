package tasks;

/**
 * Stand-in for the Play in-app review library's OnFailureListener (not served here).
 */
public interface FailureListener {
    void onFailure(Exception e);
}
