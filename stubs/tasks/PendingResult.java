package tasks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for the Play in-app review library's task (not served here), under the name the app
 * calls, handing on to a Google Play services Task: the listeners added are attached by
 * flushIfComplete.
 */
public class PendingResult<T> {
    public final Task<T> task;
    public final List<CompleteCallback<T>> listeners = new ArrayList<>();

    public PendingResult(Task<T> task) {
        this.task = task;
    }

    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    public T getResult() {
        return task.getResult();
    }

    public void flushIfComplete() {
        for (CompleteCallback<T> callback : listeners) {
            task.addOnCompleteListener(callback.executor, callback.listener);
        }
        listeners.clear();
    }

    public PendingResult<T> addFailureListener(Executor executor, OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }
}
