/*
 * Builds SocialRegistrationStartUseCase from eight dependencies: coroutine dispatchers,
 * EnvironmentClients, an ErrorMapper and a UiLanguageProvider. The rest are two other use cases,
 * GetSuggestedLanguageUseCase and CountrySuggestionUseCase, and two backend requests,
 * LoginSuggestionsRequest and SettingsRequest. All eight come through providers that the
 * constructor only stores. get() resolves every one of them and sends the instances through
 * newInstance to the use case constructor.
 */
package com.yandex.passport.internal.usecase;

import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.network.backend.requests.LoginSuggestionsRequest;
import com.yandex.passport.internal.network.backend.requests.SettingsRequest;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.ui.ErrorMapper;
import dagger.internal.Factory;

public final class SocialRegistrationStartUseCaseFactory implements Factory<SocialRegistrationStartUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * Source of EnvironmentClients, passed to the use case in second position.
   */
  private final Provider<EnvironmentClients> clientProvider;

  /**
   * Source of the ErrorMapper; StartAuthorizationUseCaseFactory draws the same type through a
   * field of the same name.
   */
  private final Provider<ErrorMapper> uiProvider;

  private final Provider<UiLanguageProvider> appProvider;

  /**
   * Yields the language-suggestion use case; StartAuthorizationUseCaseFactory also depends on this
   * type, through its useCaseProvider field.
   */
  private final Provider<GetSuggestedLanguageUseCase> suggestedLanguageUseCaseProvider;

  private final Provider<CountrySuggestionUseCase> countrySuggestionUseCaseProvider;

  private final Provider<LoginSuggestionsRequest> loginSuggestionsRequestProvider;

  private final Provider<SettingsRequest> settingsRequestProvider;

  /**
   * Only assigns the eight fields; no provider is called, so building the factory triggers none of
   * the nested use cases or requests.
   */
  public SocialRegistrationStartUseCaseFactory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<EnvironmentClients> clientProvider, Provider<ErrorMapper> uiProvider,
      Provider<UiLanguageProvider> appProvider,
      Provider<GetSuggestedLanguageUseCase> suggestedLanguageUseCaseProvider,
      Provider<CountrySuggestionUseCase> countrySuggestionUseCaseProvider,
      Provider<LoginSuggestionsRequest> loginSuggestionsRequestProvider,
      Provider<SettingsRequest> settingsRequestProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.clientProvider = clientProvider;
    this.uiProvider = uiProvider;
    this.appProvider = appProvider;
    this.suggestedLanguageUseCaseProvider = suggestedLanguageUseCaseProvider;
    this.countrySuggestionUseCaseProvider = countrySuggestionUseCaseProvider;
    this.loginSuggestionsRequestProvider = loginSuggestionsRequestProvider;
    this.settingsRequestProvider = settingsRequestProvider;
  }

  @Override
  public SocialRegistrationStartUseCase get() {
    // Resolves all eight providers in constructor order on every call. Each returned use case
    // therefore gets new nested use cases whenever their providers create new ones.
    return newInstance(dispatchersProvider.get(), clientProvider.get(), uiProvider.get(), appProvider.get(), suggestedLanguageUseCaseProvider.get(), countrySuggestionUseCaseProvider.get(), loginSuggestionsRequestProvider.get(), settingsRequestProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same eight parameters in the same order.
   */
  public static SocialRegistrationStartUseCaseFactory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<EnvironmentClients> clientProvider, Provider<ErrorMapper> uiProvider,
      Provider<UiLanguageProvider> appProvider,
      Provider<GetSuggestedLanguageUseCase> suggestedLanguageUseCaseProvider,
      Provider<CountrySuggestionUseCase> countrySuggestionUseCaseProvider,
      Provider<LoginSuggestionsRequest> loginSuggestionsRequestProvider,
      Provider<SettingsRequest> settingsRequestProvider) {
    return new SocialRegistrationStartUseCaseFactory(dispatchersProvider, clientProvider, uiProvider, appProvider, suggestedLanguageUseCaseProvider, countrySuggestionUseCaseProvider, loginSuggestionsRequestProvider, settingsRequestProvider);
  }

  /**
   * Here uiProvider is an ErrorMapper, appProvider a UiLanguageProvider and clientProvider an
   * EnvironmentClients, all plain instances rather than sources.
   */
  public static SocialRegistrationStartUseCase newInstance(CoroutineDispatchers dispatchers,
      EnvironmentClients clientProvider, ErrorMapper uiProvider, UiLanguageProvider appProvider,
      GetSuggestedLanguageUseCase suggestedLanguageUseCase, CountrySuggestionUseCase countrySuggestionUseCase,
      LoginSuggestionsRequest loginSuggestionsRequest, SettingsRequest settingsRequest) {
    // Arguments are forwarded untouched and in declaration order; each has a distinct type, so a
    // misordered call fails to compile.
    return new SocialRegistrationStartUseCase(dispatchers, clientProvider, uiProvider, appProvider, suggestedLanguageUseCase, countrySuggestionUseCase, loginSuggestionsRequest, settingsRequest);
  }
}
