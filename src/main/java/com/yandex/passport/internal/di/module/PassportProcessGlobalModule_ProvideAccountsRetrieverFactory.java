package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever;
import com.yandex.passport.internal.helper.AppVersionChecker;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PassportProcessGlobalModule_ProvideAccountsRetrieverFactory implements Factory<BootstrappedAccountsRetriever> {
  private final PassportDependencyModule module;

  private final Provider<ImmediateAccountsRetriever> immediateAccountsRetrieverProvider;

  private final Provider<AppVersionChecker> bootstrapHelperProvider;

  public PassportProcessGlobalModule_ProvideAccountsRetrieverFactory(PassportDependencyModule module, Provider<ImmediateAccountsRetriever> immediateAccountsRetrieverProvider, Provider<AppVersionChecker> bootstrapHelperProvider) {
    this.module = module;
    this.immediateAccountsRetrieverProvider = immediateAccountsRetrieverProvider;
    this.bootstrapHelperProvider = bootstrapHelperProvider;
  }

  @Override
  public BootstrappedAccountsRetriever get() {
    return newInstance(module, immediateAccountsRetrieverProvider.get(), bootstrapHelperProvider.get());
  }

  public static PassportProcessGlobalModule_ProvideAccountsRetrieverFactory create(PassportDependencyModule module, Provider<ImmediateAccountsRetriever> immediateAccountsRetrieverProvider, Provider<AppVersionChecker> bootstrapHelperProvider) {
    return new PassportProcessGlobalModule_ProvideAccountsRetrieverFactory(module, immediateAccountsRetrieverProvider, bootstrapHelperProvider);
  }

  public static BootstrappedAccountsRetriever newInstance(PassportDependencyModule instance, ImmediateAccountsRetriever immediateAccountsRetriever, AppVersionChecker bootstrapHelper) {
    return instance.provideAccountsRetriever(immediateAccountsRetriever, bootstrapHelper);
  }
}
