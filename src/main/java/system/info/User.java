/*
 * Immutable Crashlytics user record. The identifier is not null-checked, so it must be non-null
 * before equals or hashCode is used. toString renders it as User{identifier=...}.
 */
package system.info;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

/**
 * Holds a user identifier. It equals any CrashlyticsReport.Session.User whose getIdentifier() matches.
 */
public final class User extends CrashlyticsReport.Session.User {

    public final String identifier;

    public User(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CrashlyticsReport.Session.User) {
            CrashlyticsReport.Session.User that = (CrashlyticsReport.Session.User) o;
            return this.identifier.equals(that.getIdentifier());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.identifier.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "User{" + "identifier=" + identifier + "}";
    }
}
