package com.yandex.passport.internal.di.module;

import com.yandex.metrica.IReporterInternal;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.analytics.AppAnalyticsTracker;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PassportDependencyModule_ProvideAnalyticsTrackerWrapperFactory implements Factory<AppAnalyticsTracker> {
  private final PassportDependencyModule module;

  private final Provider<IReporterInternal> setIReporterInternalProvider;

  private final Provider<ExperimentsStorage> provideExperimentsHolderProvider;

  private final Provider<UiLanguageProvider> contextUtilsProvider;

  public PassportDependencyModule_ProvideAnalyticsTrackerWrapperFactory(PassportDependencyModule module, Provider<IReporterInternal> setIReporterInternalProvider, Provider<ExperimentsStorage> provideExperimentsHolderProvider, Provider<UiLanguageProvider> contextUtilsProvider) {
    this.module = module;
    this.setIReporterInternalProvider = setIReporterInternalProvider;
    this.provideExperimentsHolderProvider = provideExperimentsHolderProvider;
    this.contextUtilsProvider = contextUtilsProvider;
  }

  @Override
  public AppAnalyticsTracker get() {
    return newInstance(module, setIReporterInternalProvider.get(), provideExperimentsHolderProvider.get(), contextUtilsProvider.get());
  }

  public static PassportDependencyModule_ProvideAnalyticsTrackerWrapperFactory create(PassportDependencyModule module, Provider<IReporterInternal> setIReporterInternalProvider, Provider<ExperimentsStorage> provideExperimentsHolderProvider, Provider<UiLanguageProvider> contextUtilsProvider) {
    return new PassportDependencyModule_ProvideAnalyticsTrackerWrapperFactory(module, setIReporterInternalProvider, provideExperimentsHolderProvider, contextUtilsProvider);
  }

  public static AppAnalyticsTracker newInstance(PassportDependencyModule instance, IReporterInternal setIReporterInternal, ExperimentsStorage provideExperimentsHolder, UiLanguageProvider contextUtils) {
    return instance.provideAnalyticsTracker(setIReporterInternal, provideExperimentsHolder, contextUtils);
  }
}
