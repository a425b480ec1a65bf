/*
 * Wraps an Apache HttpClient ResponseHandler so that each response fills and builds a
 * NetworkRequestMetricBuilder before the original handler processes it. The completion time is
 * taken from the timer on entry, followed by the status code and, when NetworkUtils returns them,
 * the content length and type. The delegate's result is returned unchanged.
 */
package perf.network;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.util.Timer;

public class PerfResponseHandler<T> implements ResponseHandler<T>
{
    public final ResponseHandler<? extends T> delegate;
    public final NetworkRequestMetricBuilder metric;
    public final Timer timer;
    
    public PerfResponseHandler(final ResponseHandler<? extends T> delegate, final Timer timer, final NetworkRequestMetricBuilder metric) {
        this.delegate = delegate;
        this.timer = timer;
        this.metric = metric;
    }
    
    @Override
    public T handleResponse(final HttpResponse httpResponse) throws IOException {
        // Completion is measured on entry, before the delegate reads the body, so the time
        // excludes the delegate's processing.
        this.metric.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
        this.metric.setHttpResponseCode(httpResponse.getStatusLine().getStatusCode());
        final Long contentLength = NetworkUtils.getContentLength(httpResponse);
        // A null length or type is skipped, leaving that metric field unset.
        if (contentLength != null) {
            this.metric.setResponsePayloadBytes(contentLength);
        }
        final String contentType = NetworkUtils.getContentType(httpResponse);
        if (contentType != null) {
            this.metric.setResponseContentType(contentType);
        }
        // metric.build() runs before the delegate, so an exception from the delegate does not stop it.
        this.metric.build();
        return this.delegate.handleResponse(httpResponse);
    }
}
