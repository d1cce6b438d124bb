/*
 * get reads the PassportProperties from its provider on every call. It hands them, with the
 * PassportDependencyModule given at construction, to the static provideLimitedApi. The public
 * constructor and create build the same factory.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.api.limited.CommandRunner;
import com.yandex.passport.internal.properties.PassportProperties;

/**
 * Produces a CommandRunner from PassportProperties via
 * PassportDependencyModule.provideSyncSchedulerLimitedProperties.
 */
public final class LimitedApiFactory implements dagger.internal.Factory<CommandRunner> {
  /**
   * The result is built by the module instance supplied here, not by a static singleton as in the
   * DataStore factories.
   */
  private final PassportDependencyModule module;

  private final javax.inject.Provider<PassportProperties> propertiesProvider;

  public LimitedApiFactory(PassportDependencyModule module,
      javax.inject.Provider<PassportProperties> propertiesProvider) {
    this.module = module;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public CommandRunner get() {
    return provideLimitedApi(module, propertiesProvider.get());
  }

  public static LimitedApiFactory create(PassportDependencyModule module,
      javax.inject.Provider<PassportProperties> propertiesProvider) {
    return new LimitedApiFactory(module, propertiesProvider);
  }

  public static CommandRunner provideLimitedApi(PassportDependencyModule module,
      PassportProperties properties) {
    // Unlike the sibling factories, the module result is returned directly, without going through
    // dagger.internal.Preconditions.d.
    return module.provideSyncSchedulerLimitedProperties(properties);
  }
}
