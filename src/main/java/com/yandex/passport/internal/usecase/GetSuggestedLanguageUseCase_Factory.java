package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.network.backend.requests.SuggestedLanguageRequest;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetSuggestedLanguageUseCase_Factory implements Factory<GetSuggestedLanguageUseCase> {
  private final Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider;

  private final Provider<UiLanguageProvider> bindUiLanguageProvider;

  private final Provider<SuggestedLanguageRequest> suggestedLanguageRequestProvider;

  public GetSuggestedLanguageUseCase_Factory(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<UiLanguageProvider> bindUiLanguageProvider, Provider<SuggestedLanguageRequest> suggestedLanguageRequestProvider) {
    this.provideCoroutineDispatchersProvider = provideCoroutineDispatchersProvider;
    this.bindUiLanguageProvider = bindUiLanguageProvider;
    this.suggestedLanguageRequestProvider = suggestedLanguageRequestProvider;
  }

  @Override
  public GetSuggestedLanguageUseCase get() {
    return newInstance(provideCoroutineDispatchersProvider.get(), bindUiLanguageProvider.get(), suggestedLanguageRequestProvider.get());
  }

  public static GetSuggestedLanguageUseCase_Factory create(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<UiLanguageProvider> bindUiLanguageProvider, Provider<SuggestedLanguageRequest> suggestedLanguageRequestProvider) {
    return new GetSuggestedLanguageUseCase_Factory(provideCoroutineDispatchersProvider, bindUiLanguageProvider, suggestedLanguageRequestProvider);
  }

  public static GetSuggestedLanguageUseCase newInstance(CoroutineDispatchers provideCoroutineDispatchers, UiLanguageProvider bindUiLanguage, SuggestedLanguageRequest suggestedLanguageRequest) {
    return new GetSuggestedLanguageUseCase(provideCoroutineDispatchers, bindUiLanguage, suggestedLanguageRequest);
  }
}
