package app.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import reports.SessionReport;
import system.info.OperatingSystem;
import system.info.Report;
import system.info.User;

public class ReportEncodingTest {
    private final Report report = new Report(new Report.Session(new OperatingSystem(3, "15", "AP3A \"beta\"", false), new User("u-7")));

    @Test
    public void encodesTheReportAsUtf8Json() {
        byte[] bytes = (byte[]) ByteEncoder.instance.apply(report);
        assertEquals("{\"session\":{\"os\":{\"platform\":3,\"version\":\"15\",\"buildVersion\":\"AP3A \\\"beta\\\"\",\"jailbroken\":false},"
                + "\"user\":{\"identifier\":\"u-7\"}}}", new String(bytes, StandardCharsets.UTF_8));
    }

    @Test
    public void scheduleResultCompletesTheTask() {
        SessionReport sent = new SessionReport(report, "session-1");
        TaskCompletionSource<SessionReport> ok = new TaskCompletionSource<>();
        new ResultCallback(ok, sent).onScheduled(null);
        assertSame(sent, ok.getTask().getResult());

        TaskCompletionSource<SessionReport> failed = new TaskCompletionSource<>();
        IOException error = new IOException("offline");
        new ResultCallback(failed, sent).onScheduled(error);
        assertSame(error, failed.getTask().getException());
    }
}
