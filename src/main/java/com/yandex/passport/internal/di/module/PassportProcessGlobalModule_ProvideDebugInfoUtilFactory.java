package com.yandex.passport.internal.di.module;

import android.content.Context;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.core.accounts.AndroidAccountManagerHelper;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import com.yandex.passport.internal.util.DebugInfoUtil;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PassportProcessGlobalModule_ProvideDebugInfoUtilFactory implements Factory<DebugInfoUtil> {
  private final PassportDependencyModule module;

  private final Provider<Context> setApplicationContextProvider;

  private final Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  private final Provider<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider;

  private final Provider<BootstrappedAccountsRetriever> provideAccountsRetrieverProvider;

  private final Provider<ExperimentsStorage> provideExperimentsHolderProvider;

  public PassportProcessGlobalModule_ProvideDebugInfoUtilFactory(PassportDependencyModule module, Provider<Context> setApplicationContextProvider, Provider<AnalyticsHelper> provideAnalyticsHelperProvider, Provider<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider, Provider<BootstrappedAccountsRetriever> provideAccountsRetrieverProvider, Provider<ExperimentsStorage> provideExperimentsHolderProvider) {
    this.module = module;
    this.setApplicationContextProvider = setApplicationContextProvider;
    this.provideAnalyticsHelperProvider = provideAnalyticsHelperProvider;
    this.provideAndroidAccountManagerHelperProvider = provideAndroidAccountManagerHelperProvider;
    this.provideAccountsRetrieverProvider = provideAccountsRetrieverProvider;
    this.provideExperimentsHolderProvider = provideExperimentsHolderProvider;
  }

  @Override
  public DebugInfoUtil get() {
    return newInstance(module, setApplicationContextProvider.get(), provideAnalyticsHelperProvider.get(), provideAndroidAccountManagerHelperProvider.get(), provideAccountsRetrieverProvider.get(), provideExperimentsHolderProvider.get());
  }

  public static PassportProcessGlobalModule_ProvideDebugInfoUtilFactory create(PassportDependencyModule module, Provider<Context> setApplicationContextProvider, Provider<AnalyticsHelper> provideAnalyticsHelperProvider, Provider<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider, Provider<BootstrappedAccountsRetriever> provideAccountsRetrieverProvider, Provider<ExperimentsStorage> provideExperimentsHolderProvider) {
    return new PassportProcessGlobalModule_ProvideDebugInfoUtilFactory(module, setApplicationContextProvider, provideAnalyticsHelperProvider, provideAndroidAccountManagerHelperProvider, provideAccountsRetrieverProvider, provideExperimentsHolderProvider);
  }

  public static DebugInfoUtil newInstance(PassportDependencyModule instance, Context setApplicationContext, AnalyticsHelper provideAnalyticsHelper, AndroidAccountManagerHelper provideAndroidAccountManagerHelper, BootstrappedAccountsRetriever provideAccountsRetriever, ExperimentsStorage provideExperimentsHolder) {
    return instance.provideDeviceInfoHelper(setApplicationContext, provideAnalyticsHelper, provideAndroidAccountManagerHelper, provideAccountsRetriever, provideExperimentsHolder);
  }
}
