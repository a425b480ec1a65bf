// Stand-in for Crashlytics' CrashlyticsReportWithSessionId (not served): a report and the id of its session.
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

public class CrashlyticsReportWithSessionId {
    public final CrashlyticsReport report;
    public final String sessionId;

    public CrashlyticsReportWithSessionId(CrashlyticsReport report, String sessionId) {
        this.report = report;
        this.sessionId = sessionId;
    }
}
