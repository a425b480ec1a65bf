// Stand-in for Firebase components' ComponentContainer (not served): the container that the component runtime
// hands to a factory.
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {
    <T> T get(Class<T> type);

    <T> Set<T> setOf(Class<T> type);
}
