/*
 * Checks the value semantics of OperatingSystem, User and OsData. Equality goes by getter values:
 * an OperatingSystem must equal any CrashlyticsReport.Session.OperatingSystem with the same
 * platform, version, build version and jailbroken flag. Equal values must give equal hash codes,
 * and one differing field breaks equality. OsData must refuse a null string with a
 * NullPointerException that names the field.
 */
package system.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

public class ReportValuesTest {
    @Test
    public void valuesCompareByTheirGetters() {
        OperatingSystem os = new OperatingSystem(3, "15", "AP3A", true);
        CrashlyticsReport.Session.OperatingSystem other = new CrashlyticsReport.Session.OperatingSystem() {
            public int getPlatform() { return 3; }
            public String getVersion() { return "15"; }
            public String getBuildVersion() { return "AP3A"; }
            public boolean isJailbroken() { return true; }
        };
        // The other side is an anonymous implementation, so the comparison has to go through the
        // interface getters and not the concrete class.
        assertEquals(os, other);
        assertEquals(os.hashCode(), new OperatingSystem(3, "15", "AP3A", true).hashCode());
        assertNotEquals(os, new OperatingSystem(3, "15", "AP3A", false));
        assertEquals(new User("u-1"), new User("u-1"));
        assertNotEquals(new User("u-1"), new User("u-2"));
        assertEquals(new OsData("15", "V", false), new OsData("15", "V", false));
        // Only the boolean differs here, so that flag must take part in the comparison.
        assertNotEquals(new OsData("15", "V", false), new OsData("15", "V", true));
    }

    @Test
    public void osDataRefusesNullStrings() {
        try {
            new OsData("15", null, false);
            fail();
        } catch (NullPointerException e) {
            // The message is "Null " followed by the field name, and it is asserted exactly.
            assertEquals("Null osCodeName", e.getMessage());
        }
    }
}
