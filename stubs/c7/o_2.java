// Stand-in for Firebase components' ComponentContainer (not served), under its obfuscated name: the container
// that the component runtime hands to a factory. a(type) = get, b(type) = setOf.
package c7;

import java.util.Set;

public interface o_2 {
    <T> T a(Class<T> type);

    <T> Set<T> b(Class<T> type);
}
