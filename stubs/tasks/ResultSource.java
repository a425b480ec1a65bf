package tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for the Play in-app review library's task source (not served here): completes its
 * PendingResult through a Google Play services TaskCompletionSource.
 */
public class ResultSource<T> {
    public final TaskCompletionSource<T> source = new TaskCompletionSource<>();
    public final PendingResult<T> result = new PendingResult<>(source.getTask());

    public void setResult(T value) {
        source.trySetResult(value);
    }

    public void setException(Exception e) {
        source.trySetException(e);
    }
}
