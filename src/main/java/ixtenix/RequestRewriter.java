package ixtenix;

import java.util.Objects;

import kb.d0_2;
import kb.t_2;
import kb.z_2;

import ob.f_2;

public class RequestRewriter implements t_2 {
    /**
     * Requires the chain to be an f_2; any other implementation fails with ClassCastException. The
     * rebuilt request, not the original, is passed to realInterceptorChain.b.
     */
    @Override
    public d0_2 a(t_2.a_2 chain) {
        f_2 realInterceptorChain = (f_2) chain;
        z_2 request = realInterceptorChain.f;
        Objects.requireNonNull(request);
        z_2.a_2 builder = new z_2.a_2(request);
        builder.c(request.b, request.d);
        return realInterceptorChain.b(builder.a(),
                realInterceptorChain.b, realInterceptorChain.c, realInterceptorChain.d);
    }
}
