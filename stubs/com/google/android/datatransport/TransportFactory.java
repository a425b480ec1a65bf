// Stand-in for the data transport's TransportFactory (not served): only its type is used.
package com.google.android.datatransport;

public class TransportFactory {
}
