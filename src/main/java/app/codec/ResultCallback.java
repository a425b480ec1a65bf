package app.codec;

import reports.SessionReport;

import com.google.android.gms.tasks.TaskCompletionSource;

import transport.ScheduleCallback;

public final class ResultCallback implements ScheduleCallback {
    public final TaskCompletionSource<SessionReport> listener;
    public final SessionReport result;

    public ResultCallback(TaskCompletionSource<SessionReport> listener, SessionReport result) {
        this.listener = listener;
        this.result = result;
    }

    /**
     * A null exception means success. Exactly one of trySetException or trySetResult runs, and success
     * delivers the report captured at construction.
     */
    @Override
    public final void onScheduled(Exception exc) {
        TaskCompletionSource<SessionReport> listener = this.listener;
        SessionReport result = this.result;
        if (exc != null) {
            listener.trySetException(exc);
        } else {
            listener.trySetResult(result);
        }
    }
}
