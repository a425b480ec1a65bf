/*
 * Immutable Crashlytics operating-system record whose equals, hashCode and toString follow the
 * same pattern as the other holders in this package. The constructor checks nothing, so version
 * and buildVersion must be non-null before equals or hashCode is called.
 */
package system.info;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

/**
 * Value holder for one operating system description. Equality accepts any
 * CrashlyticsReport.Session.OperatingSystem and compares it through its getters, so another
 * implementation with the same values counts as equal.
 */
public final class OperatingSystem extends CrashlyticsReport.Session.OperatingSystem {

    public final int platform;
    public final String version;
    public final String buildVersion;
    public final boolean jailbroken;

    public OperatingSystem(int platform, String version, String buildVersion, boolean jailbroken) {
        this.platform = platform;
        this.version = version;
        this.buildVersion = buildVersion;
        this.jailbroken = jailbroken;
    }

    @Override
    public String getBuildVersion() {
        return this.buildVersion;
    }

    @Override
    public int getPlatform() {
        return platform;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public boolean isJailbroken() {
        return jailbroken;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CrashlyticsReport.Session.OperatingSystem) {
            CrashlyticsReport.Session.OperatingSystem that = (CrashlyticsReport.Session.OperatingSystem) o;
            return this.platform == that.getPlatform() && this.version.equals(that.getVersion()) && this.buildVersion.equals(that.getBuildVersion()) && this.jailbroken == that.isJailbroken();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.platform;
        h *= 1000003;
        h ^= this.version.hashCode();
        h *= 1000003;
        h ^= this.buildVersion.hashCode();
        h *= 1000003;
        h ^= jailbroken ? 1231 : 1237;
        return h;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("OperatingSystem{");
        sb.append("platform=").append(platform);
        sb.append(", version=").append(version);
        sb.append(", buildVersion=").append(buildVersion);
        sb.append(", jailbroken=").append(jailbroken);
        sb.append("}");
        return sb.toString();
    }
}
