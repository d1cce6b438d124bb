/*
 * Turns a TimeProvider into a RegisterPhonishRequest response transformer. The provider is stored
 * at construction, and get() passes its current value to newInstance.
 */
package com.yandex.passport.internal.network.backend.requests;

/**
 * Supplies a new RegisterPhonishRequest.ResponseTransformer on every get(); this class caches nothing.
 */
public final class RequestDataFactory implements dagger.internal.Factory<RegisterPhonishRequest.ResponseTransformer> {
    /**
     * Held as a provider rather than a value, so each get() sees whatever TimeProvider the graph
     * returns at that moment.
     */
    private final javax.inject.Provider<com.yandex.passport.common.TimeProvider> commonProvider;

    public RequestDataFactory(javax.inject.Provider<com.yandex.passport.common.TimeProvider> commonProvider) {
        this.commonProvider = commonProvider;
    }

    public static RequestDataFactory create(javax.inject.Provider<com.yandex.passport.common.TimeProvider> commonProvider) {
        return new RequestDataFactory(commonProvider);
    }

    /**
     * Builds the transformer without any provider; get() is a thin wrapper around this method.
     */
    public static RegisterPhonishRequest.ResponseTransformer newInstance(com.yandex.passport.common.TimeProvider timeProvider) {
        return new RegisterPhonishRequest.ResponseTransformer(timeProvider);
    }

    @Override
    public RegisterPhonishRequest.ResponseTransformer get() {
        return newInstance(commonProvider.get());
    }
}
