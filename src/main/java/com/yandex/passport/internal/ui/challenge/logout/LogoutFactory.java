/*
 * Supplies LogoutPresenter instances through Dagger's Factory contract, using seven providers held
 * in final fields. get() resolves every provider once per call and hands the values to
 * newInstance, which forwards them unchanged to the presenter constructor. create wraps the
 * providers into a factory for generated components, and newInstance serves callers that already
 * hold resolved objects.
 */
package com.yandex.passport.internal.ui.challenge.logout;

import com.yandex.passport.internal.entities.Uid;
import com.yandex.passport.internal.ui.challenge.ChallengeRouter;
import com.yandex.passport.internal.usecase.DeleteAccountUseCase;
import com.yandex.passport.internal.usecase.FindMasterAccountUseCase;
import com.yandex.passport.internal.usecase.LogoutAccountUseCase;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LogoutFactory implements Factory<LogoutPresenter> {
  private final Provider<Uid> uidProvider;

  private final Provider<LogoutViewModel> viewModelProvider;

  private final Provider<ChallengeRouter> challengeProvider;

  private final Provider<LogoutAccountUseCase> logoutUseCaseProvider;

  private final Provider<LogoutAccountHelper> accountHelperProvider;

  /**
   * Supplies the FindMasterAccountUseCase that newInstance receives as its smartLockUseCase
   * argument.
   */
  private final Provider<FindMasterAccountUseCase> smartLockUseCaseProvider;

  /**
   * Supplies the DeleteAccountUseCase that newInstance receives as unlinkUseCase.
   */
  private final Provider<DeleteAccountUseCase> unlinkUseCaseProvider;

  public LogoutFactory(Provider<Uid> uidProvider, Provider<LogoutViewModel> viewModelProvider,
      Provider<ChallengeRouter> challengeProvider,
      Provider<LogoutAccountUseCase> logoutUseCaseProvider,
      Provider<LogoutAccountHelper> accountHelperProvider,
      Provider<FindMasterAccountUseCase> smartLockUseCaseProvider,
      Provider<DeleteAccountUseCase> unlinkUseCaseProvider) {
    this.uidProvider = uidProvider;
    this.viewModelProvider = viewModelProvider;
    this.challengeProvider = challengeProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.accountHelperProvider = accountHelperProvider;
    this.smartLockUseCaseProvider = smartLockUseCaseProvider;
    this.unlinkUseCaseProvider = unlinkUseCaseProvider;
  }

  @Override
  public LogoutPresenter get() {
    // Arguments are evaluated left to right, so the providers are queried in field order. Each
    // call yields a new presenter, while whether the dependencies themselves are shared follows
    // each provider's binding.
    return newInstance(uidProvider.get(), viewModelProvider.get(), challengeProvider.get(), logoutUseCaseProvider.get(), accountHelperProvider.get(), smartLockUseCaseProvider.get(), unlinkUseCaseProvider.get());
  }

  public static LogoutFactory create(Provider<Uid> uidProvider,
      Provider<LogoutViewModel> viewModelProvider, Provider<ChallengeRouter> challengeProvider,
      Provider<LogoutAccountUseCase> logoutUseCaseProvider,
      Provider<LogoutAccountHelper> accountHelperProvider,
      Provider<FindMasterAccountUseCase> smartLockUseCaseProvider,
      Provider<DeleteAccountUseCase> unlinkUseCaseProvider) {
    return new LogoutFactory(uidProvider, viewModelProvider, challengeProvider, logoutUseCaseProvider, accountHelperProvider, smartLockUseCaseProvider, unlinkUseCaseProvider);
  }

  public static LogoutPresenter newInstance(Uid uid, LogoutViewModel viewModel,
      ChallengeRouter challengeRouter, LogoutAccountUseCase logoutAccountUseCase,
      LogoutAccountHelper logoutAccountHelper, FindMasterAccountUseCase smartLockUseCase,
      DeleteAccountUseCase unlinkUseCase) {
    // Parameter order must match the presenter constructor. All seven types differ, so swapped
    // arguments fail to compile instead of being wired to the wrong parameter.
    return new LogoutPresenter(uid, viewModel, challengeRouter, logoutAccountUseCase, logoutAccountHelper, smartLockUseCase, unlinkUseCase);
  }
}
