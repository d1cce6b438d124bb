package com.yandex.passport.internal.network.backend.requests;

/**
 * Same shape as the TimedRequest factory, but it yields
 * TimedTombstoneAwareRequest.ResponseTransformer; the two transformers are different types.
 */
public final class RequestCallbackFactory implements dagger.internal.Factory<TimedTombstoneAwareRequest.ResponseTransformer> {
    private final javax.inject.Provider<com.yandex.passport.common.TimeProvider> commonProvider;

    public RequestCallbackFactory(javax.inject.Provider<com.yandex.passport.common.TimeProvider> commonProvider) {
        this.commonProvider = commonProvider;
    }

    public static RequestCallbackFactory create(javax.inject.Provider<com.yandex.passport.common.TimeProvider> commonProvider) {
        return new RequestCallbackFactory(commonProvider);
    }

    public static TimedTombstoneAwareRequest.ResponseTransformer newInstance(com.yandex.passport.common.TimeProvider timeProvider) {
        return new TimedTombstoneAwareRequest.ResponseTransformer(timeProvider);
    }

    @Override
    public TimedTombstoneAwareRequest.ResponseTransformer get() {
        // The TimeProvider is obtained per call, and each get() returns a new transformer.
        return newInstance(commonProvider.get());
    }
}
