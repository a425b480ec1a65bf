/*
 * Wraps an OkHttp Callback so that an asynchronous call's outcome fills a fresh
 * NetworkRequestMetricBuilder before the original callback runs. On failure there is no response,
 * so the URL and method come from the call's request, and the metric goes to
 * NetworkUtils.logMetric with the supplied start time and elapsed duration. On success, the
 * response, metric, start time and duration go to FirebasePerfOkHttpClient.sendNetworkMetric. The
 * delegate is invoked after the metric work.
 */
package perf.network;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class PerfOkHttpCallback implements Callback
{
    public final Callback delegate;
    public final NetworkRequestMetricBuilder metric;
    /**
     * The request start in microseconds, supplied by the caller. The completion time comes from
     * the timer's duration.
     */
    public final long startTime;
    public final Timer timer;
    
    public PerfOkHttpCallback(final Callback delegate, final TransportManager transportManager, final Timer timer, final long startTime) {
        this.delegate = delegate;
        this.metric = new NetworkRequestMetricBuilder(transportManager);
        this.startTime = startTime;
        this.timer = timer;
    }
    
    @Override
    public void onFailure(final Call call, final IOException ex) {
        // The request, URL and method are each null-checked, so whatever is known still reaches
        // the metric.
        final Request request = call.request();
        if (request != null) {
            final HttpUrl url = request.url();
            if (url != null) {
                this.metric.setUrl(url.url().toString());
            }
            final String method = request.method();
            if (method != null) {
                this.metric.setHttpMethod(method);
            }
        }
        this.metric.setRequestStartTimeMicros(this.startTime);
        this.metric.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
        NetworkUtils.logMetric(this.metric);
        // The delegate is called after logging, so the metric is sent even if the delegate then
        // throws.
        this.delegate.onFailure(call, ex);
    }
    
    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        FirebasePerfOkHttpClient.sendNetworkMetric(response, this.metric, this.startTime, this.timer.getDurationMicros());
        this.delegate.onResponse(call, response);
    }
}
