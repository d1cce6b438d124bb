/*
 * Lets a dependency graph get LoginSuggestionsRequest objects. The five providers passed to create
 * or to the constructor are kept as final fields, and no other state is held. Each get() pulls one
 * value from every provider and hands them to newInstance, which calls the request constructor.
 * Callers that already hold all five values can call newInstance directly and skip the providers.
 */
package com.yandex.passport.internal.network.backend.requests;

/**
 * Builds a LoginSuggestionsRequest from the common network inputs plus an AccountRequestBody and
 * AccountRequestParams.
 */
public final class FourthRequestFactory2 implements dagger.internal.Factory<LoginSuggestionsRequest> {
    /**
     * Dispatchers, the HTTP use case and the result reporter are the first three inputs of every
     * request type built in this package.
     */
    private final javax.inject.Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineProvider;
    private final javax.inject.Provider<com.yandex.passport.common.network.OkHttpRequestUseCase> networkClientProvider;
    private final javax.inject.Provider<com.yandex.passport.internal.analytics.ResultAnalyticsReporter> analyticsProvider;
    /**
     * Named converterProvider, but it supplies the AccountRequestBody, the fourth constructor
     * argument, not a converter.
     */
    private final javax.inject.Provider<LoginSuggestionsRequest.AccountRequestBody> converterProvider;
    /**
     * Named callbackProvider, but it supplies the AccountRequestParams, the fifth and last
     * constructor argument.
     */
    private final javax.inject.Provider<LoginSuggestionsRequest.AccountRequestParams> callbackProvider;

    public FourthRequestFactory2(
            javax.inject.Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineProvider,
            javax.inject.Provider<com.yandex.passport.common.network.OkHttpRequestUseCase> networkClientProvider,
            javax.inject.Provider<com.yandex.passport.internal.analytics.ResultAnalyticsReporter> analyticsProvider,
            javax.inject.Provider<LoginSuggestionsRequest.AccountRequestBody> converterProvider,
            javax.inject.Provider<LoginSuggestionsRequest.AccountRequestParams> callbackProvider) {
        this.coroutineProvider = coroutineProvider;
        this.networkClientProvider = networkClientProvider;
        this.analyticsProvider = analyticsProvider;
        this.converterProvider = converterProvider;
        this.callbackProvider = callbackProvider;
    }

    /**
     * Only forwards to the constructor and adds no checks, so a null provider is stored as is and
     * throws a NullPointerException at the first get().
     */
    public static FourthRequestFactory2 create(
            javax.inject.Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineProvider,
            javax.inject.Provider<com.yandex.passport.common.network.OkHttpRequestUseCase> networkClientProvider,
            javax.inject.Provider<com.yandex.passport.internal.analytics.ResultAnalyticsReporter> analyticsProvider,
            javax.inject.Provider<LoginSuggestionsRequest.AccountRequestBody> converterProvider,
            javax.inject.Provider<LoginSuggestionsRequest.AccountRequestParams> callbackProvider) {
        return new FourthRequestFactory2(coroutineProvider, networkClientProvider, analyticsProvider, converterProvider, callbackProvider);
    }

    /**
     * The body precedes the params, matching the LoginSuggestionsRequest constructor.
     */
    public static LoginSuggestionsRequest newInstance(com.yandex.passport.common.coroutine.CoroutineDispatchers coroutineDispatchers, com.yandex.passport.common.network.OkHttpRequestUseCase okHttpRequestUseCase, com.yandex.passport.internal.analytics.ResultAnalyticsReporter resultAnalyticsReporter, LoginSuggestionsRequest.AccountRequestBody accountRequestBody, LoginSuggestionsRequest.AccountRequestParams accountRequestParams) {
        return new LoginSuggestionsRequest(coroutineDispatchers, okHttpRequestUseCase, resultAnalyticsReporter, accountRequestBody, accountRequestParams);
    }

    /**
     * Java evaluates the arguments left to right, so the providers are asked in field order:
     * dispatchers, use case, reporter, body, then params. If one of them throws, the later ones
     * are not asked and no request is built.
     */
    @Override
    public LoginSuggestionsRequest get() {
        // Providers are resolved on every call, so each get() yields a new LoginSuggestionsRequest with the
        // body and params obtained at that moment.
        return newInstance(coroutineProvider.get(), networkClientProvider.get(), analyticsProvider.get(), converterProvider.get(), callbackProvider.get());
    }
}
