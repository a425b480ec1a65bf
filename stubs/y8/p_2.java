package y8;

/** Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings and its Builder (b_2). */
public class p_2 {
    public final long minimumFetchIntervalInSeconds;

    public p_2(b_2 builder) {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class b_2 {
        public long minimumFetchIntervalInSeconds = 43200L;

        /** setMinimumFetchIntervalInSeconds(long) */
        public b_2 b(long seconds) {
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        /** build() */
        public p_2 a() {
            return new p_2(this);
        }
    }
}
