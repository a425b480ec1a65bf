/*
 * Single-method interface, so a lambda or method reference can implement it.
 */
package libraryversion;

/** Gives the user agent string. */
public interface UserAgentSource {
    String getUserAgent();
}
