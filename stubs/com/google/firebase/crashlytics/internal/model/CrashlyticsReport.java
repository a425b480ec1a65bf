// Stand-in for Crashlytics' CrashlyticsReport (not served): a report with its session, and the session's
// operating system and user, whose value classes (system.info.OperatingSystem, User) extend the nested types.
package com.google.firebase.crashlytics.internal.model;

public class CrashlyticsReport {
    public final Session session;

    public CrashlyticsReport(Session session) {
        this.session = session;
    }

    public static class Session {
        public final OperatingSystem os;
        public final User user;

        public Session(OperatingSystem os, User user) {
            this.os = os;
            this.user = user;
        }

        public abstract static class OperatingSystem {
            public abstract int getPlatform();

            public abstract String getVersion();

            public abstract String getBuildVersion();

            public abstract boolean isJailbroken();
        }

        public abstract static class User {
            public abstract String getIdentifier();
        }
    }
}
