/*
 * Supplies the GetUserInfoRequest response transformer, whose only input is a TimeProvider. get()
 * reads that provider and newInstance wraps the value in a new transformer.
 */
package com.yandex.passport.internal.network.backend.requests;

/**
 * Same shape as the RegisterPhonishRequest factory, but it yields
 * GetUserInfoRequest.ResponseTransformer; the two transformers are different types.
 */
public final class RequestCallbackFactory implements dagger.internal.Factory<GetUserInfoRequest.ResponseTransformer> {
    /**
     * The only dependency, and get() asks it again on each call instead of keeping the first
     * TimeProvider it returned.
     */
    private final javax.inject.Provider<com.yandex.passport.common.TimeProvider> commonProvider;

    public RequestCallbackFactory(javax.inject.Provider<com.yandex.passport.common.TimeProvider> commonProvider) {
        this.commonProvider = commonProvider;
    }

    public static RequestCallbackFactory create(javax.inject.Provider<com.yandex.passport.common.TimeProvider> commonProvider) {
        return new RequestCallbackFactory(commonProvider);
    }

    public static GetUserInfoRequest.ResponseTransformer newInstance(com.yandex.passport.common.TimeProvider timeProvider) {
        return new GetUserInfoRequest.ResponseTransformer(timeProvider);
    }

    /**
     * The result has the exact type that RequestWithCallbacksFactory takes through its
     * callbackProvider.
     */
    @Override
    public GetUserInfoRequest.ResponseTransformer get() {
        return newInstance(commonProvider.get());
    }
}
