// Stand-in for Firebase Performance's FirebasePerfOkHttpClient (the SDK is not served): sendNetworkMetric(...)
// puts what a finished OkHttp call shows (URL, method, status, response type and length, start and end times)
// on the metric and builds it.
package com.google.firebase.perf.network;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;

public class FirebasePerfOkHttpClient {
    public static void sendNetworkMetric(Response response, NetworkRequestMetricBuilder metric, long startMicros, long endMicros) {
        Request request = response.request();
        metric.setUrl(request.url().url().toString());
        metric.setHttpMethod(request.method());
        // Unlike Firebase Performance, which also records the request body's length, this stub
        // never sets requestPayloadBytes.
        metric.setHttpResponseCode(response.code());
        ResponseBody body = response.body();
        if (body != null) {
            if (body.contentLength() != -1) {
                metric.setResponsePayloadBytes(body.contentLength());
            }
            MediaType type = body.contentType();
            if (type != null) {
                metric.setResponseContentType(type.toString());
            }
        }
        metric.setRequestStartTimeMicros(startMicros);
        metric.setTimeToResponseCompletedMicros(endMicros);
        metric.build();
    }
}
