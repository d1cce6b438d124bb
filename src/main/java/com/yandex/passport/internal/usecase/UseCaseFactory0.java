/*
 * Builds AccountUseCase from coroutine dispatchers, a GetAuthorizationUrlUseCase, a
 * UiLanguageProvider, a BaseUrlDispatcher and a MasterAccountRemover. The nested
 * GetAuthorizationUrlUseCase arrives through resourcesProvider, so it is obtained only when get()
 * runs. get() resolves all five providers and hands them to newInstance, the single caller of the
 * AccountUseCase constructor.
 */
package com.yandex.passport.internal.usecase;

import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.core.tokens.MasterAccountRemover;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import dagger.internal.Factory;

public final class UseCaseFactory0 implements Factory<AccountUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<GetAuthorizationUrlUseCase> resourcesProvider;

  private final Provider<UiLanguageProvider> languageProvider;

  private final Provider<BaseUrlDispatcher> networkProvider;

  /**
   * Source of the MasterAccountRemover, which is passed to AccountUseCase last.
   */
  private final Provider<MasterAccountRemover> tokensProvider;

  public UseCaseFactory0(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetAuthorizationUrlUseCase> resourcesProvider,
      Provider<UiLanguageProvider> languageProvider,
      Provider<BaseUrlDispatcher> networkProvider,
      Provider<MasterAccountRemover> tokensProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.resourcesProvider = resourcesProvider;
    this.languageProvider = languageProvider;
    this.networkProvider = networkProvider;
    this.tokensProvider = tokensProvider;
  }

  @Override
  public AccountUseCase get() {
    // Produces a new AccountUseCase on every call; whether the nested use case or other
    // dependencies are shared between calls depends entirely on what each provider returns.
    return newInstance(dispatchersProvider.get(), resourcesProvider.get(), languageProvider.get(), networkProvider.get(), tokensProvider.get());
  }

  public static UseCaseFactory0 create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetAuthorizationUrlUseCase> resourcesProvider,
      Provider<UiLanguageProvider> languageProvider,
      Provider<BaseUrlDispatcher> networkProvider,
      Provider<MasterAccountRemover> tokensProvider) {
    return new UseCaseFactory0(dispatchersProvider, resourcesProvider, languageProvider, networkProvider, tokensProvider);
  }

  /**
   * resources is the GetAuthorizationUrlUseCase, and tokensProvider is a MasterAccountRemover
   * instance rather than a Provider.
   */
  public static AccountUseCase newInstance(CoroutineDispatchers dispatchers,
      GetAuthorizationUrlUseCase resources, UiLanguageProvider languageProvider,
      BaseUrlDispatcher networkProvider, MasterAccountRemover tokensProvider) {
    return new AccountUseCase(dispatchers, resources, languageProvider, networkProvider, tokensProvider);
  }
}
