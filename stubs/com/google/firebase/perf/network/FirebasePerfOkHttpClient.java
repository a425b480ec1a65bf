// Stand-in for Firebase Performance's FirebasePerfOkHttpClient (the SDK is not served): a(...) puts what a
// finished OkHttp call shows (URL, method, status, response type and length, start and end times) on the
// metric and builds it.
package com.google.firebase.perf.network;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import p8.c_2;

public class FirebasePerfOkHttpClient {
    public static void a(Response response, c_2 metric, long startMicros, long endMicros) {
        Request request = response.request();
        metric.l(request.url().url().toString());
        metric.c(request.method());
        metric.d(response.code());
        ResponseBody body = response.body();
        if (body != null) {
            if (body.contentLength() != -1) {
                metric.i(body.contentLength());
            }
            MediaType type = body.contentType();
            if (type != null) {
                metric.g(type.toString());
            }
        }
        metric.f(startMicros);
        metric.j(endMicros);
        metric.b();
    }
}
