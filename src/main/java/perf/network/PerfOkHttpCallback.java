package perf.network;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import kb.d0_2;
import kb.d_2;
import kb.e_2;
import kb.s_2;
import kb.y_2;
import kb.z_2;
import u8.k_2;

/**
 * Each callback method records onto this wrapper's metric first and then forwards the same
 * arguments to the delegate.
 */
public class PerfOkHttpCallback implements e_2
{
    public final e_2 delegate;
    public final p8.c_2 metric;
    public final long startTime;
    public final v8.f_2 timer;
    
    public PerfOkHttpCallback(final e_2 delegate, final k_2 metricProto, final v8.f_2 timer, final long startTime) {
        this.delegate = delegate;
        this.metric = new p8.c_2(metricProto);
        this.startTime = startTime;
        this.timer = timer;
    }
    
    @Override
    public void b(final d_2 call, final IOException ex) {
        // The request may be absent on failure. URL and method are recorded only when present,
        // while the start time and end reading are always recorded.
        final z_2 request = ((y_2)call).e;
        if (request != null) {
            final s_2 url = request.a;
            if (url != null) {
                this.metric.l(url.s().toString());
            }
            final String method = request.b;
            if (method != null) {
                this.metric.c(method);
            }
        }
        this.metric.f(this.startTime);
        this.metric.j(this.timer.a());
        NetworkUtils.logMetric(this.metric);
        // Forwarding comes after logging, so a delegate exception cannot skip the record.
        this.delegate.b(call, ex);
    }
    
    @Override
    public void a(final d_2 call, final d0_2 response) {
        FirebasePerfOkHttpClient.a(response, this.metric, this.startTime, this.timer.a());
        this.delegate.a(call, response);
    }
}
