// Stand-in for Crashlytics' CrashlyticsReportWithSessionId (not served): a report and the id of its session.
package reports;

import system.info.Report;

public class SessionReport {
    public final Report report;
    public final String sessionId;

    public SessionReport(Report report, String sessionId) {
        this.report = report;
        this.sessionId = sessionId;
    }
}
