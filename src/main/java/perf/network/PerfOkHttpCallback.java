package perf.network;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import u8.k_2;

/**
 * Each callback method records onto this wrapper's metric first and then forwards the same
 * arguments to the delegate.
 */
public class PerfOkHttpCallback implements Callback
{
    public final Callback delegate;
    public final p8.c_2 metric;
    public final long startTime;
    public final v8.f_2 timer;
    
    public PerfOkHttpCallback(final Callback delegate, final k_2 metricProto, final v8.f_2 timer, final long startTime) {
        this.delegate = delegate;
        this.metric = new p8.c_2(metricProto);
        this.startTime = startTime;
        this.timer = timer;
    }
    
    @Override
    public void onFailure(final Call call, final IOException ex) {
        // The request may be absent on failure. URL and method are recorded only when present,
        // while the start time and end reading are always recorded.
        final Request request = call.request();
        if (request != null) {
            final HttpUrl url = request.url();
            if (url != null) {
                this.metric.l(url.url().toString());
            }
            final String method = request.method();
            if (method != null) {
                this.metric.c(method);
            }
        }
        this.metric.f(this.startTime);
        this.metric.j(this.timer.a());
        NetworkUtils.logMetric(this.metric);
        // Forwarding comes after logging, so a delegate exception cannot skip the record.
        this.delegate.onFailure(call, ex);
    }
    
    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        FirebasePerfOkHttpClient.a(response, this.metric, this.startTime, this.timer.a());
        this.delegate.onResponse(call, response);
    }
}
