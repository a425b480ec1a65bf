/*
 * Checks the two steps that carry a crash report toward sending. ByteEncoder.instance turns a
 * CrashlyticsReport into UTF-8 JSON bytes, and ResultCallback passes a scheduling outcome on to a
 * TaskCompletionSource. The shared report nests an operating system and a user inside a session,
 * so one expected string checks nesting together with number, string, boolean and escaped fields.
 */
package app.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import system.info.OperatingSystem;
import system.info.User;

public class ReportEncodingTest {
    /**
     * The build version holds double quotes, so the expected JSON must show them escaped with
     * backslashes.
     */
    private final CrashlyticsReport report = new CrashlyticsReport(new CrashlyticsReport.Session(new OperatingSystem(3, "15", "AP3A \"beta\"", false), new User("u-7")));

    @Test
    public void encodesTheReportAsUtf8Json() {
        byte[] bytes = (byte[]) ByteEncoder.instance.apply(report);
        assertEquals("{\"session\":{\"os\":{\"platform\":3,\"version\":\"15\",\"buildVersion\":\"AP3A \\\"beta\\\"\",\"jailbroken\":false},"
                + "\"user\":{\"identifier\":\"u-7\"}}}", new String(bytes, StandardCharsets.UTF_8));
    }

    @Test
    public void scheduleResultCompletesTheTask() {
        CrashlyticsReportWithSessionId sent = new CrashlyticsReportWithSessionId(report, "session-1");
        TaskCompletionSource<CrashlyticsReportWithSessionId> ok = new TaskCompletionSource<>();
        // A null error counts as success: the task resolves with the same report object that was
        // handed to the callback.
        new ResultCallback(ok, sent).onSchedule(null);
        assertSame(sent, ok.getTask().getResult());

        TaskCompletionSource<CrashlyticsReportWithSessionId> failed = new TaskCompletionSource<>();
        IOException error = new IOException("offline");
        // A non-null error fails the task with that very exception instance, not a wrapped one.
        new ResultCallback(failed, sent).onSchedule(error);
        assertSame(error, failed.getTask().getException());
    }
}
