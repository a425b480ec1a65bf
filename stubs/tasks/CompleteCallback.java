package tasks;

import com.google.android.gms.tasks.OnCompleteListener;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Play in-app review library's completion listener entry (not served here): the
 * listener and the executor it runs on.
 */
public class CompleteCallback<T> {
    public final Executor executor;
    public final OnCompleteListener<T> listener;

    public CompleteCallback(Executor executor, OnCompleteListener<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
