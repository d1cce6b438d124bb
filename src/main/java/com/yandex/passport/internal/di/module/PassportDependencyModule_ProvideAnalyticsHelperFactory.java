package com.yandex.passport.internal.di.module;

import android.content.Context;
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PassportDependencyModule_ProvideAnalyticsHelperFactory implements Factory<AnalyticsHelper> {
  private final PassportDependencyModule module;

  private final Provider<Context> setApplicationContextProvider;

  private final Provider<AnalyticalIdentifiersProvider> provideAnalyticalIdentifiersProvider;

  private final Provider<com.yandex.passport.internal.properties.PassportProperties> setPropertiesProvider;

  public PassportDependencyModule_ProvideAnalyticsHelperFactory(PassportDependencyModule module, Provider<Context> setApplicationContextProvider, Provider<AnalyticalIdentifiersProvider> provideAnalyticalIdentifiersProvider, Provider<com.yandex.passport.internal.properties.PassportProperties> setPropertiesProvider) {
    this.module = module;
    this.setApplicationContextProvider = setApplicationContextProvider;
    this.provideAnalyticalIdentifiersProvider = provideAnalyticalIdentifiersProvider;
    this.setPropertiesProvider = setPropertiesProvider;
  }

  @Override
  public AnalyticsHelper get() {
    return newInstance(module, setApplicationContextProvider.get(), provideAnalyticalIdentifiersProvider.get(), setPropertiesProvider.get());
  }

  public static PassportDependencyModule_ProvideAnalyticsHelperFactory create(PassportDependencyModule module, Provider<Context> setApplicationContextProvider, Provider<AnalyticalIdentifiersProvider> provideAnalyticalIdentifiersProvider, Provider<com.yandex.passport.internal.properties.PassportProperties> setPropertiesProvider) {
    return new PassportDependencyModule_ProvideAnalyticsHelperFactory(module, setApplicationContextProvider, provideAnalyticalIdentifiersProvider, setPropertiesProvider);
  }

  public static AnalyticsHelper newInstance(PassportDependencyModule instance, Context setApplicationContext, AnalyticalIdentifiersProvider provideAnalyticalIdentifiers, com.yandex.passport.internal.properties.PassportProperties setProperties) {
    return instance.provideAnalyticsHelper(setApplicationContext, provideAnalyticalIdentifiers, setProperties);
  }
}
