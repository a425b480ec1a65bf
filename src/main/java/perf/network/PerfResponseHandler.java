package perf.network;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

/**
 * Records status, length and type from the response onto the metric, then hands the response to
 * the delegate.
 */
public class PerfResponseHandler<T> implements ResponseHandler<T>
{
    public final ResponseHandler<? extends T> delegate;
    public final p8.c_2 metric;
    public final v8.f_2 timer;
    
    public PerfResponseHandler(final ResponseHandler<? extends T> delegate, final v8.f_2 timer, final p8.c_2 metric) {
        this.delegate = delegate;
        this.timer = timer;
        this.metric = metric;
    }
    
    @Override
    public T handleResponse(final HttpResponse httpResponse) throws IOException {
        this.metric.j(this.timer.a());
        this.metric.d(httpResponse.getStatusLine().getStatusCode());
        final Long contentLength = NetworkUtils.getContentLength(httpResponse);
        // Length and type are recorded only when the headers yield a value.
        if (contentLength != null) {
            this.metric.i(contentLength);
        }
        final String contentType = NetworkUtils.getContentType(httpResponse);
        if (contentType != null) {
            this.metric.g(contentType);
        }
        // metric.b() runs before the delegate, so an exception from the delegate does not stop it.
        this.metric.b();
        return this.delegate.handleResponse(httpResponse);
    }
}
