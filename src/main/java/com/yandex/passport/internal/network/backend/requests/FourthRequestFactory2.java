package com.yandex.passport.internal.network.backend.requests;

/**
 * Builds an AccountRequest from the common network inputs plus an AccountRequestBody and
 * AccountRequestParams.
 */
public final class FourthRequestFactory2 implements dagger.internal.Factory<AccountRequest> {
    private final javax.inject.Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineProvider;
    private final javax.inject.Provider<com.yandex.passport.common.network.OkHttpRequestUseCase> networkClientProvider;
    private final javax.inject.Provider<com.yandex.passport.internal.analytics.ResultAnalyticsReporter> analyticsProvider;
    /**
     * converterProvider supplies the AccountRequestBody and callbackProvider the
     * AccountRequestParams. Go by the types, not the field names.
     */
    private final javax.inject.Provider<AccountRequest.AccountRequestBody> converterProvider;
    private final javax.inject.Provider<AccountRequest.AccountRequestParams> callbackProvider;

    public FourthRequestFactory2(
            javax.inject.Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineProvider,
            javax.inject.Provider<com.yandex.passport.common.network.OkHttpRequestUseCase> networkClientProvider,
            javax.inject.Provider<com.yandex.passport.internal.analytics.ResultAnalyticsReporter> analyticsProvider,
            javax.inject.Provider<AccountRequest.AccountRequestBody> converterProvider,
            javax.inject.Provider<AccountRequest.AccountRequestParams> callbackProvider) {
        this.coroutineProvider = coroutineProvider;
        this.networkClientProvider = networkClientProvider;
        this.analyticsProvider = analyticsProvider;
        this.converterProvider = converterProvider;
        this.callbackProvider = callbackProvider;
    }

    public static FourthRequestFactory2 create(
            javax.inject.Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineProvider,
            javax.inject.Provider<com.yandex.passport.common.network.OkHttpRequestUseCase> networkClientProvider,
            javax.inject.Provider<com.yandex.passport.internal.analytics.ResultAnalyticsReporter> analyticsProvider,
            javax.inject.Provider<AccountRequest.AccountRequestBody> converterProvider,
            javax.inject.Provider<AccountRequest.AccountRequestParams> callbackProvider) {
        return new FourthRequestFactory2(coroutineProvider, networkClientProvider, analyticsProvider, converterProvider, callbackProvider);
    }

    /**
     * The body precedes the params, matching the AccountRequest constructor.
     */
    public static AccountRequest newInstance(com.yandex.passport.common.coroutine.CoroutineDispatchers coroutineDispatchers, com.yandex.passport.common.network.OkHttpRequestUseCase okHttpRequestUseCase, com.yandex.passport.internal.analytics.ResultAnalyticsReporter resultAnalyticsReporter, AccountRequest.AccountRequestBody accountRequestBody, AccountRequest.AccountRequestParams accountRequestParams) {
        return new AccountRequest(coroutineDispatchers, okHttpRequestUseCase, resultAnalyticsReporter, accountRequestBody, accountRequestParams);
    }

    @Override
    public AccountRequest get() {
        // Providers are resolved on every call, so each get() yields a new AccountRequest with the
        // body and params obtained at that moment.
        return newInstance(coroutineProvider.get(), networkClientProvider.get(), analyticsProvider.get(), converterProvider.get(), callbackProvider.get());
    }
}
