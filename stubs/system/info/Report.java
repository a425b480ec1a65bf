// Stand-in for Crashlytics' CrashlyticsReport (not served): a report with its session, and the session's
// operating system and user, whose value classes (system.info.OperatingSystem, User) extend the nested types.
package system.info;

public class Report {
    public final Session session;

    public Report(Session session) {
        this.session = session;
    }

    public static class Session {
        public final OperatingSystemInfo os;
        public final UserInfo user;

        public Session(OperatingSystemInfo os, UserInfo user) {
            this.os = os;
            this.user = user;
        }

        public abstract static class OperatingSystemInfo {
            public abstract int getPlatform();

            public abstract String getVersion();

            public abstract String getBuildVersion();

            public abstract boolean isJailbroken();
        }

        public abstract static class UserInfo {
            public abstract String getIdentifier();
        }
    }
}
