/*
 * Builds StartAuthorizationUseCase from a LoginController, a CompositeFlagResolver, an
 * ErrorMapper, a GetSuggestedLanguageUseCase and coroutine dispatchers. Here the dispatchers come
 * last in every parameter list, mirroring the use case constructor, whereas the sibling factories
 * put them first. The providers are stored unresolved and read only in get(), which passes the
 * instances through newInstance.
 */
package com.yandex.passport.internal.usecase;

import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.flags.CompositeFlagResolver;
import com.yandex.passport.internal.ui.ErrorMapper;
import dagger.internal.Factory;

public final class StartAuthorizationUseCaseFactory implements Factory<StartAuthorizationUseCase> {
  private final Provider<LoginController> accountProvider;

  private final Provider<CompositeFlagResolver> flagsProvider;

  private final Provider<ErrorMapper> uiProvider;

  /**
   * Yields the nested GetSuggestedLanguageUseCase, obtained only when get() runs.
   */
  private final Provider<GetSuggestedLanguageUseCase> useCaseProvider;

  private final Provider<CoroutineDispatchers> dispatchersProvider;

  public StartAuthorizationUseCaseFactory(Provider<LoginController> accountProvider,
      Provider<CompositeFlagResolver> flagsProvider, Provider<ErrorMapper> uiProvider,
      Provider<GetSuggestedLanguageUseCase> useCaseProvider,
      Provider<CoroutineDispatchers> dispatchersProvider) {
    this.accountProvider = accountProvider;
    this.flagsProvider = flagsProvider;
    this.uiProvider = uiProvider;
    this.useCaseProvider = useCaseProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public StartAuthorizationUseCase get() {
    // Resolves the five providers in order, login controller first and dispatchers last, and
    // returns a new use case on each call.
    return newInstance(accountProvider.get(), flagsProvider.get(), uiProvider.get(), useCaseProvider.get(), dispatchersProvider.get());
  }

  public static StartAuthorizationUseCaseFactory create(Provider<LoginController> accountProvider,
      Provider<CompositeFlagResolver> flagsProvider, Provider<ErrorMapper> uiProvider,
      Provider<GetSuggestedLanguageUseCase> useCaseProvider,
      Provider<CoroutineDispatchers> dispatchersProvider) {
    return new StartAuthorizationUseCaseFactory(accountProvider, flagsProvider, uiProvider, useCaseProvider, dispatchersProvider);
  }

  /**
   * accountProvider, flagsProvider, uiProvider and useCaseProvider are resolved instances here;
   * the one called useCaseProvider is a GetSuggestedLanguageUseCase.
   */
  public static StartAuthorizationUseCase newInstance(LoginController accountProvider,
      CompositeFlagResolver flagsProvider, ErrorMapper uiProvider,
      GetSuggestedLanguageUseCase useCaseProvider, CoroutineDispatchers dispatchers) {
    return new StartAuthorizationUseCase(accountProvider, flagsProvider, uiProvider, useCaseProvider, dispatchers);
  }
}
