package com.yandex.passport.internal.network.backend.requests;

public final class RequestConverterFactory implements dagger.internal.Factory<BasicRequest.ResponseTransformer> {
    public static RequestConverterFactory getInstance() {
        return InstanceHolder.INSTANCE;

    }

    public static BasicRequest.ResponseTransformer newInstance() {
        return new BasicRequest.ResponseTransformer();
    }

    @Override
    public BasicRequest.ResponseTransformer get() {
        return newInstance();
    }

    /**
     * The holder class delays creating the shared factory until getInstance() first runs, and JVM
     * class initialization makes that thread-safe.
     */
    private static final class InstanceHolder {
        private static final RequestConverterFactory INSTANCE = new RequestConverterFactory();
    }
}
