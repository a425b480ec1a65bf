package tasks;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Play in-app review library's executors (not served here): listeners run on the
 * main thread.
 */
public final class DefaultExecutors {
    public static final Executor DEFAULT = TaskExecutors.MAIN_THREAD;
}
