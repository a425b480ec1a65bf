/*
 * Stateless static helpers: logMetric closes out a metric after an I/O error in the wrapped
 * streams, and the two header readers pull values from an Apache HttpResponse.
 */
package perf.network;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/** Helpers shared by the instrumented connections and handlers. */
public final class NetworkUtils {
    /**
     * Finishes a metric cut short by an error: one that got no response code is marked as a client
     * error, then it is built.
     */
    public static void logMetric(NetworkRequestMetricBuilder metric) {
        if (!metric.hasHttpResponseCode()) {
            metric.setNetworkClientErrorReason();
        }
        metric.build();
    }

    /** The Content-Length header as a number, or null when it is absent or not a number. */
    public static Long getContentLength(HttpResponse response) {
        // getFirstHeader takes the first one when the header repeats.
        Header header = response.getFirstHeader("Content-Length");
        if (header == null) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed, so " 512 " gives 512; "abc" gives null, and a
            // negative such as "-1" is returned as is.
            return Long.parseLong(header.getValue().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The Content-Type header, or null when it is absent. */
    public static String getContentType(HttpResponse response) {
        Header header = response.getFirstHeader("Content-Type");
        return header == null ? null : header.getValue();
    }
}
