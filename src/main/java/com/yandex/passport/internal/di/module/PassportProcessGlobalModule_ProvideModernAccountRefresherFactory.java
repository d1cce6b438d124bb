package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.analytics.UserEventReporter;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.ModernAccountRefresher;
import com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest;
import com.yandex.passport.internal.upgrader.GetUpgradeStatusUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PassportProcessGlobalModule_ProvideModernAccountRefresherFactory implements Factory<ModernAccountRefresher> {
  private final PassportDependencyModule module;

  private final Provider<AccountsUpdater> provideAccountsUpdaterProvider;

  private final Provider<TimeProvider> provideClockProvider;

  private final Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider;

  private final Provider<GetUpgradeStatusUseCase> getUpgradeStatusUseCaseProvider;

  private final Provider<GetUserInfoRequest> getUserInfoRequestProvider;

  private final Provider<com.yandex.passport.internal.usecase.UpdateChildrenInfoUseCase> updateChildrenInfoUseCaseProvider;

  private final Provider<UserEventReporter> syncReporterProvider;

  public PassportProcessGlobalModule_ProvideModernAccountRefresherFactory(PassportDependencyModule module, Provider<AccountsUpdater> provideAccountsUpdaterProvider, Provider<TimeProvider> provideClockProvider, Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<GetUpgradeStatusUseCase> getUpgradeStatusUseCaseProvider, Provider<GetUserInfoRequest> getUserInfoRequestProvider, Provider<com.yandex.passport.internal.usecase.UpdateChildrenInfoUseCase> updateChildrenInfoUseCaseProvider, Provider<UserEventReporter> syncReporterProvider) {
    this.module = module;
    this.provideAccountsUpdaterProvider = provideAccountsUpdaterProvider;
    this.provideClockProvider = provideClockProvider;
    this.provideCoroutineDispatchersProvider = provideCoroutineDispatchersProvider;
    this.getUpgradeStatusUseCaseProvider = getUpgradeStatusUseCaseProvider;
    this.getUserInfoRequestProvider = getUserInfoRequestProvider;
    this.updateChildrenInfoUseCaseProvider = updateChildrenInfoUseCaseProvider;
    this.syncReporterProvider = syncReporterProvider;
  }

  @Override
  public ModernAccountRefresher get() {
    return newInstance(module, provideAccountsUpdaterProvider.get(), provideClockProvider.get(), provideCoroutineDispatchersProvider.get(), getUpgradeStatusUseCaseProvider.get(), getUserInfoRequestProvider.get(), updateChildrenInfoUseCaseProvider.get(), syncReporterProvider.get());
  }

  public static PassportProcessGlobalModule_ProvideModernAccountRefresherFactory create(PassportDependencyModule module, Provider<AccountsUpdater> provideAccountsUpdaterProvider, Provider<TimeProvider> provideClockProvider, Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<GetUpgradeStatusUseCase> getUpgradeStatusUseCaseProvider, Provider<GetUserInfoRequest> getUserInfoRequestProvider, Provider<com.yandex.passport.internal.usecase.UpdateChildrenInfoUseCase> updateChildrenInfoUseCaseProvider, Provider<UserEventReporter> syncReporterProvider) {
    return new PassportProcessGlobalModule_ProvideModernAccountRefresherFactory(module, provideAccountsUpdaterProvider, provideClockProvider, provideCoroutineDispatchersProvider, getUpgradeStatusUseCaseProvider, getUserInfoRequestProvider, updateChildrenInfoUseCaseProvider, syncReporterProvider);
  }

  public static ModernAccountRefresher newInstance(PassportDependencyModule instance, AccountsUpdater provideAccountsUpdater, TimeProvider provideClock, CoroutineDispatchers provideCoroutineDispatchers, GetUpgradeStatusUseCase getUpgradeStatusUseCase, GetUserInfoRequest getUserInfoRequest, com.yandex.passport.internal.usecase.UpdateChildrenInfoUseCase updateChildrenInfoUseCase, UserEventReporter syncReporter) {
    return instance.provideAccountsSynchronizer(provideAccountsUpdater, provideClock, provideCoroutineDispatchers, getUpgradeStatusUseCase, getUserInfoRequest, updateChildrenInfoUseCase, syncReporter);
  }
}
