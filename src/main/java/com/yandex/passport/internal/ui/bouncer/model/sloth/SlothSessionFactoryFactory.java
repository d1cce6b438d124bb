package com.yandex.passport.internal.ui.bouncer.model.sloth;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SlothSessionFactoryFactory implements Factory<com.yandex.passport.internal.ui.bouncer.model.sloth.SlothPerformerFactory> {
  private final Provider<com.yandex.passport.internal.sloth.SlothDependenciesFactory> slothDependenciesFactoryProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.model.sloth.SlothPerformConfiguration> slothBouncerPerformConfigurationProvider;

  public SlothSessionFactoryFactory(Provider<com.yandex.passport.internal.sloth.SlothDependenciesFactory> slothDependenciesFactoryProvider, Provider<com.yandex.passport.internal.ui.bouncer.model.sloth.SlothPerformConfiguration> slothBouncerPerformConfigurationProvider) {
    this.slothDependenciesFactoryProvider = slothDependenciesFactoryProvider;
    this.slothBouncerPerformConfigurationProvider = slothBouncerPerformConfigurationProvider;
  }

  @Override
  public com.yandex.passport.internal.ui.bouncer.model.sloth.SlothPerformerFactory get() {
    return newInstance(slothDependenciesFactoryProvider.get(), slothBouncerPerformConfigurationProvider.get());
  }

  public static SlothSessionFactoryFactory create(Provider<com.yandex.passport.internal.sloth.SlothDependenciesFactory> slothDependenciesFactoryProvider, Provider<com.yandex.passport.internal.ui.bouncer.model.sloth.SlothPerformConfiguration> slothBouncerPerformConfigurationProvider) {
    return new SlothSessionFactoryFactory(slothDependenciesFactoryProvider, slothBouncerPerformConfigurationProvider);
  }

  public static com.yandex.passport.internal.ui.bouncer.model.sloth.SlothPerformerFactory newInstance(com.yandex.passport.internal.sloth.SlothDependenciesFactory slothDependenciesFactory, com.yandex.passport.internal.ui.bouncer.model.sloth.SlothPerformConfiguration slothBouncerPerformConfiguration) {
    return new com.yandex.passport.internal.ui.bouncer.model.sloth.SlothPerformerFactory(slothDependenciesFactory, slothBouncerPerformConfiguration);
  }
}
