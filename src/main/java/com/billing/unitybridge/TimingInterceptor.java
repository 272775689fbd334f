package com.billing.unitybridge;

import e.I;
import e.M;

import java.io.IOException;

final class TimingInterceptor implements e.B {

    @Override
    public M intercept(e.B.a_2 chain) throws IOException {
        I request = chain.b();

        System.nanoTime();
        M response = chain.a(request);

        System.nanoTime();

        return response;
    }
}
