// Stand-in for Crashlytics' StaticSessionData (not served): its OS part, which system.info.OsData extends.
package com.google.firebase.crashlytics.internal.model;

public class StaticSessionData {
    public abstract static class OsData {
        public abstract String getOsRelease();

        public abstract String getOsCodeName();

        public abstract boolean isRooted();
    }
}
