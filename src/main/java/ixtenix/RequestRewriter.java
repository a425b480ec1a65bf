package ixtenix;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestRewriter implements Interceptor {
    /**
     * The rebuilt request, not the original, is passed on down the chain.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Objects.requireNonNull(request);
        Request.Builder builder = request.newBuilder();
        builder.method(request.method(), request.body());
        return chain.proceed(builder.build());
    }
}
