package app.codec;

import reports.SessionReport;

import tasks.CompletionSource;

import transport.ScheduleCallback;

public final class ResultCallback implements ScheduleCallback {
    public final CompletionSource listener;
    public final SessionReport result;

    public ResultCallback(CompletionSource listener, SessionReport result) {
        this.listener = listener;
        this.result = result;
    }

    /**
     * A null exception means success. Exactly one of setError or setResult runs, and success
     * delivers the report captured at construction.
     */
    @Override
    public final void onScheduled(Exception exc) {
        CompletionSource listener = this.listener;
        SessionReport result = this.result;
        if (exc != null) {
            listener.setError(exc);
        } else {
            listener.setResult(result);
        }
    }
}
