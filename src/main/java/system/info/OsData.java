/*
 * Immutable record of static session data. The constructor rejects null strings, so equals,
 * hashCode and toString use both strings without checks.
 */
package system.info;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;

/**
 * Value holder for OS release, code name and root flag. It equals any StaticSessionData.OsData with
 * matching getters.
 */
public final class OsData extends StaticSessionData.OsData {
    public final String osRelease;
    public final String osCodeName;
    public final boolean rooted;

    /**
     * A null osRelease or osCodeName throws NullPointerException naming that field. osRelease is
     * checked and stored first.
     */
    public OsData(final String osRelease, final String osCodeName, final boolean rooted) {
        if (osRelease == null) {
            throw new NullPointerException("Null osRelease");
        }
        this.osRelease = osRelease;
        if (osCodeName == null) {
            throw new NullPointerException("Null osCodeName");
        }
        this.osCodeName = osCodeName;
        this.rooted = rooted;
    }

    @Override
    public boolean isRooted() {
        return rooted;
    }

    @Override
    public String getOsCodeName() {
        return osCodeName;
    }

    @Override
    public String getOsRelease() {
        return osRelease;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof StaticSessionData.OsData) {
            StaticSessionData.OsData that = (StaticSessionData.OsData) o;
            return this.osRelease.equals(that.getOsRelease()) && this.osCodeName.equals(that.getOsCodeName()) && this.rooted == that.isRooted();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.osRelease.hashCode();
        h *= 1000003;
        h ^= this.osCodeName.hashCode();
        h *= 1000003;
        h ^= rooted ? 1231 : 1237;
        return h;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("OsData{");
        sb.append("osRelease=").append(osRelease);
        sb.append(", osCodeName=").append(osCodeName);
        sb.append(", isRooted=").append(rooted);
        sb.append("}");
        return sb.toString();
    }
}
