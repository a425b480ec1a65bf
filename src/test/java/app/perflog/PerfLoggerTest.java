/*
 * Checks PerfLogger's gate: debugFormat and warn write under the "FirebasePerformance" tag only
 * while the public enabled flag is true. The flag lives on the shared instance, so the finally
 * block turns it off again for later tests.
 */
package app.perflog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PerfLoggerTest {
    @Test
    public void logsOnlyWhenEnabled() {
        PerfLogger logger = PerfLogger.getInstance();
        ShadowLog.clear();
        logger.debugFormat("took %d ms", 5);
        // Off by default, so the format call leaves no log entry.
        assertTrue(ShadowLog.getLogsForTag("FirebasePerformance").isEmpty());

        logger.enabled = true;
        try {
            logger.debugFormat("took %d ms", 5);
            logger.warn("slow");
        } finally {
            logger.enabled = false;
        }
        // The arguments are applied as in String.format: "took %d ms" with 5 gives "took 5 ms".
        assertEquals("took 5 ms", ShadowLog.getLogsForTag("FirebasePerformance").get(0).msg);
        assertEquals("slow", ShadowLog.getLogsForTag("FirebasePerformance").get(1).msg);
    }
}
