package remoteconfig;

/** Stand-in for the value-reading side of Firebase Remote Config (y8.k_2 is the client). */
public interface ConfigClient {
    /** The value of the key; "" when it has none. */
    String getString(String key);
}
