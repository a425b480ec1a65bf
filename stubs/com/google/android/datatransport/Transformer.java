// Stand-in for the data transport's Transformer (not served): turns an event into its payload.
package com.google.android.datatransport;

public interface Transformer {
    Object apply(Object event);
}
