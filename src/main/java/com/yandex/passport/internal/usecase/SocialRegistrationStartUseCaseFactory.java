package com.yandex.passport.internal.usecase;

import cl.a_2;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.ContextUtils;
import com.yandex.passport.internal.network.backend.requests.LoginSuggestionsRequest;
import com.yandex.passport.internal.network.backend.requests.SettingsRequest;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.ui.ErrorMapper;
import ni.e_2;

/**
 * Builds SocialRegistrationStartUseCase from eight dependencies. Two of them are other use cases,
 * GetSuggestedLanguageUseCase and CountrySuggestionUseCase, and two are requests,
 * LoginSuggestionsRequest and SettingsRequest.
 */
public final class SocialRegistrationStartUseCaseFactory implements e_2<SocialRegistrationStartUseCase> {
  private final a_2<CoroutineDispatchers> dispatchersProvider;

  private final a_2<EnvironmentClients> clientProvider;

  private final a_2<ErrorMapper> uiProvider;

  private final a_2<ContextUtils> appProvider;

  private final a_2<GetSuggestedLanguageUseCase> suggestedLanguageUseCaseProvider;

  private final a_2<CountrySuggestionUseCase> countrySuggestionUseCaseProvider;

  private final a_2<LoginSuggestionsRequest> loginSuggestionsRequestProvider;

  private final a_2<SettingsRequest> settingsRequestProvider;

  /**
   * Parameter order here, in create and in newInstance must stay identical, since newInstance
   * hands the values to the use case constructor in that same order.
   */
  public SocialRegistrationStartUseCaseFactory(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<EnvironmentClients> clientProvider, a_2<ErrorMapper> uiProvider,
      a_2<ContextUtils> appProvider,
      a_2<GetSuggestedLanguageUseCase> suggestedLanguageUseCaseProvider,
      a_2<CountrySuggestionUseCase> countrySuggestionUseCaseProvider,
      a_2<LoginSuggestionsRequest> loginSuggestionsRequestProvider,
      a_2<SettingsRequest> settingsRequestProvider) {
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
    // All eight sources are resolved on every call, left to right, before the use case is
    // constructed. If any get() throws, nothing is built and later sources are not asked.
    return newInstance(dispatchersProvider.get(), clientProvider.get(), uiProvider.get(), appProvider.get(), suggestedLanguageUseCaseProvider.get(), countrySuggestionUseCaseProvider.get(), loginSuggestionsRequestProvider.get(), settingsRequestProvider.get());
  }

  public static SocialRegistrationStartUseCaseFactory create(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<EnvironmentClients> clientProvider, a_2<ErrorMapper> uiProvider,
      a_2<ContextUtils> appProvider,
      a_2<GetSuggestedLanguageUseCase> suggestedLanguageUseCaseProvider,
      a_2<CountrySuggestionUseCase> countrySuggestionUseCaseProvider,
      a_2<LoginSuggestionsRequest> loginSuggestionsRequestProvider,
      a_2<SettingsRequest> settingsRequestProvider) {
    return new SocialRegistrationStartUseCaseFactory(dispatchersProvider, clientProvider, uiProvider, appProvider, suggestedLanguageUseCaseProvider, countrySuggestionUseCaseProvider, loginSuggestionsRequestProvider, settingsRequestProvider);
  }

  /**
   * Here uiProvider is an ErrorMapper, appProvider a ContextUtils and clientProvider an
   * EnvironmentClients, all plain instances rather than sources.
   */
  public static SocialRegistrationStartUseCase newInstance(CoroutineDispatchers dispatchers,
      EnvironmentClients clientProvider, ErrorMapper uiProvider, ContextUtils appProvider,
      GetSuggestedLanguageUseCase suggestedLanguageUseCase, CountrySuggestionUseCase countrySuggestionUseCase,
      LoginSuggestionsRequest loginSuggestionsRequest, SettingsRequest settingsRequest) {
    return new SocialRegistrationStartUseCase(dispatchers, clientProvider, uiProvider, appProvider, suggestedLanguageUseCase, countrySuggestionUseCase, loginSuggestionsRequest, settingsRequest);
  }
}
