// Stand-in for Crashlytics' StaticSessionData (not served): its OS part, which system.info.OsData extends.
package system.info;

public class SessionData {
    public abstract static class OsInfo {
        public abstract String getOsRelease();

        public abstract String getOsCodeName();

        public abstract boolean isRooted();
    }
}
