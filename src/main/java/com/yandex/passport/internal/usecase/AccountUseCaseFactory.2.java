package com.yandex.passport.internal.usecase;

import cl.a_2;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.core.tokens.MasterAccountRemover;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import ni.e_2;

/**
 * Builds AccountUseCase from five dependency sources held as fields. The field names don't match
 * the types they hold: resourcesProvider supplies a GetAuthorizationUrlUseCase, networkProvider a
 * BaseUrlDispatcher, and tokensProvider a MasterAccountRemover.
 */
public final class AccountUseCaseFactory implements e_2<AccountUseCase> {
  private final a_2<CoroutineDispatchers> dispatchersProvider;

  private final a_2<GetAuthorizationUrlUseCase> resourcesProvider;

  private final a_2<UiLanguageProvider> languageProvider;

  private final a_2<BaseUrlDispatcher> networkProvider;

  private final a_2<MasterAccountRemover> tokensProvider;

  public AccountUseCaseFactory(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<GetAuthorizationUrlUseCase> resourcesProvider,
      a_2<UiLanguageProvider> languageProvider,
      a_2<BaseUrlDispatcher> networkProvider,
      a_2<MasterAccountRemover> tokensProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.resourcesProvider = resourcesProvider;
    this.languageProvider = languageProvider;
    this.networkProvider = networkProvider;
    this.tokensProvider = tokensProvider;
  }

  @Override
  public AccountUseCase get() {
    // Every call resolves all five sources again, left to right, and always returns a new
    // AccountUseCase.
    return newInstance(dispatchersProvider.get(), resourcesProvider.get(), languageProvider.get(), networkProvider.get(), tokensProvider.get());
  }

  public static AccountUseCaseFactory create(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<GetAuthorizationUrlUseCase> resourcesProvider,
      a_2<UiLanguageProvider> languageProvider,
      a_2<BaseUrlDispatcher> networkProvider,
      a_2<MasterAccountRemover> tokensProvider) {
    return new AccountUseCaseFactory(dispatchersProvider, resourcesProvider, languageProvider, networkProvider, tokensProvider);
  }

  /**
   * Takes ready instances and never touches the stored sources, so it can be used without a
   * factory.
   */
  public static AccountUseCase newInstance(CoroutineDispatchers dispatchers,
      GetAuthorizationUrlUseCase resources, UiLanguageProvider languageProvider,
      BaseUrlDispatcher networkProvider, MasterAccountRemover tokensProvider) {
    return new AccountUseCase(dispatchers, resources, languageProvider, networkProvider, tokensProvider);
  }
}
