package com.yandex.passport.internal.usecase;

import cl.a_2;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.flags.CompositeFlagResolver;
import com.yandex.passport.internal.ui.ErrorMapper;
import ni.e_2;

/**
 * Builds StartAuthorizationUseCase. Unlike the other factories here, the dispatchers come last,
 * and that position has to be kept in the constructor, create, get and newInstance alike.
 */
public final class StartAuthorizationUseCaseFactory implements e_2<StartAuthorizationUseCase> {
  private final a_2<LoginController> accountProvider;

  private final a_2<CompositeFlagResolver> flagsProvider;

  private final a_2<ErrorMapper> uiProvider;

  private final a_2<GetSuggestedLanguageUseCase> useCaseProvider;

  private final a_2<CoroutineDispatchers> dispatchersProvider;

  /**
   * accountProvider holds a LoginController, flagsProvider a CompositeFlagResolver, uiProvider an
   * ErrorMapper and useCaseProvider a GetSuggestedLanguageUseCase.
   */
  public StartAuthorizationUseCaseFactory(a_2<LoginController> accountProvider,
      a_2<CompositeFlagResolver> flagsProvider, a_2<ErrorMapper> uiProvider,
      a_2<GetSuggestedLanguageUseCase> useCaseProvider,
      a_2<CoroutineDispatchers> dispatchersProvider) {
    this.accountProvider = accountProvider;
    this.flagsProvider = flagsProvider;
    this.uiProvider = uiProvider;
    this.useCaseProvider = useCaseProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public StartAuthorizationUseCase get() {
    return newInstance(accountProvider.get(), flagsProvider.get(), uiProvider.get(), useCaseProvider.get(), dispatchersProvider.get());
  }

  public static StartAuthorizationUseCaseFactory create(a_2<LoginController> accountProvider,
      a_2<CompositeFlagResolver> flagsProvider, a_2<ErrorMapper> uiProvider,
      a_2<GetSuggestedLanguageUseCase> useCaseProvider,
      a_2<CoroutineDispatchers> dispatchersProvider) {
    return new StartAuthorizationUseCaseFactory(accountProvider, flagsProvider, uiProvider, useCaseProvider, dispatchersProvider);
  }

  public static StartAuthorizationUseCase newInstance(LoginController accountProvider,
      CompositeFlagResolver flagsProvider, ErrorMapper uiProvider,
      GetSuggestedLanguageUseCase useCaseProvider, CoroutineDispatchers dispatchers) {
    return new StartAuthorizationUseCase(accountProvider, flagsProvider, uiProvider, useCaseProvider, dispatchers);
  }
}
