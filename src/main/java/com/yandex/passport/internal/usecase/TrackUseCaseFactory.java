/*
 * Builds RequestSmsUseCase of T for Dagger, where T is any BaseTrack subtype. None of the six
 * stored providers depends on T, so every T gets the same dependencies. get resolves them in the
 * order SMS sending use case, language provider, error mapper, suggested language use case,
 * country suggestion use case, dispatchers, and newInstance forwards them to the constructor. The
 * dispatchers come last here, unlike the other factories in this set.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.ui.ErrorMapper;
import com.yandex.passport.internal.ui.domik.BaseTrack;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * T appears only in the result type; it has no effect on which providers are used.
 */
public final class TrackUseCaseFactory<T extends BaseTrack> implements Factory<RequestSmsUseCase<T>> {
    private final Provider<SmsCodeSendingUseCase> trackProvider;
    private final Provider<UiLanguageProvider> commonProvider;
    private final Provider<ErrorMapper> uiProvider;
    private final Provider<GetSuggestedLanguageUseCase> helperProvider;
    /**
     * Despite its name, this field supplies the CountrySuggestionUseCase, which
     * RequestUseCaseFactory can provide.
     */
    private final Provider<CountrySuggestionUseCase> requestProvider;
    private final Provider<CoroutineDispatchers> coroutineProvider;

    public TrackUseCaseFactory(Provider<SmsCodeSendingUseCase> trackProvider, Provider<UiLanguageProvider> commonProvider, Provider<ErrorMapper> uiProvider, Provider<GetSuggestedLanguageUseCase> helperProvider, Provider<CountrySuggestionUseCase> requestProvider, Provider<CoroutineDispatchers> coroutineProvider) {
        this.trackProvider = trackProvider;
        this.commonProvider = commonProvider;
        this.uiProvider = uiProvider;
        this.helperProvider = helperProvider;
        this.requestProvider = requestProvider;
        this.coroutineProvider = coroutineProvider;
    }

    /**
     * The static method declares its own T, inferred from the call site, separate from the class's
     * T.
     */
    public static <T extends BaseTrack> TrackUseCaseFactory<T> create(Provider<SmsCodeSendingUseCase> trackProvider, Provider<UiLanguageProvider> commonProvider, Provider<ErrorMapper> uiProvider, Provider<GetSuggestedLanguageUseCase> helperProvider, Provider<CountrySuggestionUseCase> requestProvider, Provider<CoroutineDispatchers> coroutineProvider) {
        return new TrackUseCaseFactory<>(trackProvider,commonProvider,uiProvider,helperProvider,requestProvider,coroutineProvider);
    }

    /**
     * T is inferred from the expected return type, so get obtains a RequestSmsUseCase of the
     * factory's own T without a cast.
     */
    public static <T extends BaseTrack> RequestSmsUseCase<T> newInstance(SmsCodeSendingUseCase smsCodeSendingUseCase, UiLanguageProvider uiLanguageProvider, ErrorMapper errorMapper, GetSuggestedLanguageUseCase getSuggestedLanguageUseCase, CountrySuggestionUseCase countrySuggestionUseCase, CoroutineDispatchers coroutineDispatchers) {
        return new RequestSmsUseCase<>(smsCodeSendingUseCase,uiLanguageProvider,errorMapper,getSuggestedLanguageUseCase,countrySuggestionUseCase,coroutineDispatchers);
    }

    @Override // javax.inject.Provider
    public RequestSmsUseCase<T> get() {
        // Dispatchers are resolved last, so a failing dispatchers provider is reached only after
        // the other five have been called.
        return newInstance(this.trackProvider.get(),this.commonProvider.get(),this.uiProvider.get(),this.helperProvider.get(),this.requestProvider.get(),this.coroutineProvider.get());
    }
}
