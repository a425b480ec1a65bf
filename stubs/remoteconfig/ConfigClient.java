package remoteconfig;

/** Stand-in for the value-reading side of Firebase Remote Config (FirebaseRemoteConfig is the client). */
public interface ConfigClient {
    /** The value of the key; "" when it has none. */
    String getString(String key);
}
