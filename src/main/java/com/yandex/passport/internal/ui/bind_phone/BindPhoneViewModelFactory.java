/*
 * Supplies BindPhoneHelper instances to a Dagger graph. The six Providers are stored at
 * construction and are read only in get(), which takes one value from each and hands them to the
 * static provide(), where the helper is built. Nothing is cached here, so every get() call
 * constructs a new BindPhoneHelper. Whether its dependencies are shared between helpers depends on
 * what each Provider returns.
 */
package com.yandex.passport.internal.ui.bind_phone;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.usecase.CountrySuggestionUseCase;
import com.yandex.passport.internal.usecase.GetSuggestedLanguageUseCase;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class BindPhoneViewModelFactory implements Factory<BindPhoneHelper> {
  /**
   * Providers are held instead of values, so each dependency is resolved once per get() call
   * rather than when the factory is built.
   */
  private final Provider<EnvironmentClients> clientProvider;

  private final Provider<BootstrappedAccountsRetriever> accountsProvider;

  private final Provider<AccountsUpdater> accountsHelperProvider;

  private final Provider<GetSuggestedLanguageUseCase> useCaseProvider;

  private final Provider<CountrySuggestionUseCase> bindPhoneUseCaseProvider;

  private final Provider<CoroutineDispatchers> dispatchersProvider;

  public BindPhoneViewModelFactory(Provider<EnvironmentClients> clientProvider,
      Provider<BootstrappedAccountsRetriever> accountsProvider,
      Provider<AccountsUpdater> accountsHelperProvider,
      Provider<GetSuggestedLanguageUseCase> useCaseProvider,
      Provider<CountrySuggestionUseCase> bindPhoneUseCaseProvider,
      Provider<CoroutineDispatchers> dispatchersProvider) {
    this.clientProvider = clientProvider;
    this.accountsProvider = accountsProvider;
    this.accountsHelperProvider = accountsHelperProvider;
    this.useCaseProvider = useCaseProvider;
    this.bindPhoneUseCaseProvider = bindPhoneUseCaseProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * Same as calling the constructor: no provider is read here.
   */
  public static BindPhoneViewModelFactory create(
      Provider<EnvironmentClients> clientProvider,
      Provider<BootstrappedAccountsRetriever> accountsProvider,
      Provider<AccountsUpdater> accountsHelperProvider,
      Provider<GetSuggestedLanguageUseCase> useCaseProvider,
      Provider<CountrySuggestionUseCase> bindPhoneUseCaseProvider,
      Provider<CoroutineDispatchers> dispatchersProvider) {
    return new BindPhoneViewModelFactory(clientProvider, accountsProvider, accountsHelperProvider, useCaseProvider, bindPhoneUseCaseProvider, dispatchersProvider);
  }

  /**
   * Builds the helper straight from values that are already resolved, so callers holding the
   * dependencies need no factory instance.
   */
  public static BindPhoneHelper provide(EnvironmentClients client,
      BootstrappedAccountsRetriever accounts, AccountsUpdater accountsHelper,
      GetSuggestedLanguageUseCase useCase, CountrySuggestionUseCase bindPhoneUseCase,
      CoroutineDispatchers dispatchers) {
    return new BindPhoneHelper(client, accounts, accountsHelper, useCase, bindPhoneUseCase, dispatchers);
  }

  @Override
  public BindPhoneHelper get() {
    // Each provider's get() runs once per call, left to right, before the helper is constructed.
    return provide(clientProvider.get(), accountsProvider.get(), accountsHelperProvider.get(), useCaseProvider.get(), bindPhoneUseCaseProvider.get(), dispatchersProvider.get());
  }
}
