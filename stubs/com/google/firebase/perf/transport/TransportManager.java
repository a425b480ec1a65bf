// Stand-in for Firebase Performance's TransportManager (the SDK is not served): it keeps each finished
// network metric it is given, for a caller to read, and sends nothing.
package com.google.firebase.perf.transport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;

public class TransportManager {
    public final List<NetworkRequestMetricBuilder> metrics = Collections.synchronizedList(new ArrayList<>());

    public void log(NetworkRequestMetricBuilder metric) {
        metrics.add(metric);
    }
}
