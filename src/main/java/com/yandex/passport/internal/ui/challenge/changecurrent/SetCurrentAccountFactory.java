/*
 * Builds SetCurrentAccountPresenter instances through Dagger's Factory contract. The five
 * providers are stored at construction. Each get() call pulls one value from every provider and
 * passes them to newInstance, which calls the presenter constructor with the arguments in the same
 * order. create offers the provider-based path used by generated components, while newInstance
 * lets callers that already hold the resolved objects build the presenter directly.
 */
package com.yandex.passport.internal.ui.challenge.changecurrent;

import com.yandex.passport.internal.account.CurrentAccountManager;
import com.yandex.passport.internal.entities.Uid;
import com.yandex.passport.internal.ui.challenge.ChallengeRouter;
import com.yandex.passport.internal.usecase.SelectAccountUseCase;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class SetCurrentAccountFactory implements Factory<SetCurrentAccountPresenter> {
  private final Provider<Uid> uidProvider;

  private final Provider<SetCurrentAccountViewModel> viewModelProvider;

  private final Provider<ChallengeRouter> challengeProvider;

  private final Provider<SelectAccountUseCase> useCaseProvider;

  private final Provider<CurrentAccountManager> accountProvider;

  public SetCurrentAccountFactory(Provider<Uid> uidProvider,
      Provider<SetCurrentAccountViewModel> viewModelProvider,
      Provider<ChallengeRouter> challengeProvider, Provider<SelectAccountUseCase> useCaseProvider,
      Provider<CurrentAccountManager> accountProvider) {
    this.uidProvider = uidProvider;
    this.viewModelProvider = viewModelProvider;
    this.challengeProvider = challengeProvider;
    this.useCaseProvider = useCaseProvider;
    this.accountProvider = accountProvider;
  }

  @Override
  public SetCurrentAccountPresenter get() {
    // Java evaluates arguments left to right, so the providers are queried in field order. Every
    // call builds a new presenter, and whether its dependencies are shared depends on how each
    // provider is bound.
    return newInstance(uidProvider.get(), viewModelProvider.get(), challengeProvider.get(), useCaseProvider.get(), accountProvider.get());
  }

  public static SetCurrentAccountFactory create(Provider<Uid> uidProvider,
      Provider<SetCurrentAccountViewModel> viewModelProvider,
      Provider<ChallengeRouter> challengeProvider, Provider<SelectAccountUseCase> useCaseProvider,
      Provider<CurrentAccountManager> accountProvider) {
    return new SetCurrentAccountFactory(uidProvider, viewModelProvider, challengeProvider, useCaseProvider, accountProvider);
  }

  public static SetCurrentAccountPresenter newInstance(Uid uid, SetCurrentAccountViewModel viewModel,
      ChallengeRouter challengeRouter, SelectAccountUseCase selectAccountUseCase,
      CurrentAccountManager currentAccountManager) {
    return new SetCurrentAccountPresenter(uid, viewModel, challengeRouter, selectAccountUseCase, currentAccountManager);
  }
}
