// Stand-in for Firebase Remote Config's RemoteConfigComponent (not served): only its type is used.
package cache;

public class CacheComponent {
}
