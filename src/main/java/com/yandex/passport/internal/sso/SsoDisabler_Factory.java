package com.yandex.passport.internal.sso;

import com.yandex.passport.internal.flags.CompositeFlagResolver;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SsoDisabler_Factory implements Factory<SsoDisabler> {
  private final Provider<com.yandex.passport.internal.properties.PassportProperties> setPropertiesProvider;

  private final Provider<CompositeFlagResolver> flagRepositoryProvider;

  public SsoDisabler_Factory(Provider<com.yandex.passport.internal.properties.PassportProperties> setPropertiesProvider, Provider<CompositeFlagResolver> flagRepositoryProvider) {
    this.setPropertiesProvider = setPropertiesProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
  }

  @Override
  public SsoDisabler get() {
    return newInstance(setPropertiesProvider.get(), flagRepositoryProvider.get());
  }

  public static SsoDisabler_Factory create(Provider<com.yandex.passport.internal.properties.PassportProperties> setPropertiesProvider, Provider<CompositeFlagResolver> flagRepositoryProvider) {
    return new SsoDisabler_Factory(setPropertiesProvider, flagRepositoryProvider);
  }

  public static SsoDisabler newInstance(com.yandex.passport.internal.properties.PassportProperties setProperties, CompositeFlagResolver flagRepository) {
    return new SsoDisabler(setProperties, flagRepository);
  }
}
