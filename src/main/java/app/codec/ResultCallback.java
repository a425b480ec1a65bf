package app.codec;

import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.datatransport.TransportScheduleCallback;

public final class ResultCallback implements TransportScheduleCallback {
    public final TaskCompletionSource<CrashlyticsReportWithSessionId> listener;
    public final CrashlyticsReportWithSessionId result;

    public ResultCallback(TaskCompletionSource<CrashlyticsReportWithSessionId> listener, CrashlyticsReportWithSessionId result) {
        this.listener = listener;
        this.result = result;
    }

    /**
     * A null exception means success. Exactly one of trySetException or trySetResult runs, and success
     * delivers the report captured at construction.
     */
    @Override
    public final void onSchedule(Exception exc) {
        if (exc != null) {
            listener.trySetException(exc);
        } else {
            listener.trySetResult(result);
        }
    }
}
