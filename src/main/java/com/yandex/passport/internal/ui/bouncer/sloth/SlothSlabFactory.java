package com.yandex.passport.internal.ui.bouncer.sloth;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SlothSlabFactory implements Factory<com.yandex.passport.internal.ui.bouncer.sloth.SlothSlabHolder> {
  private final Provider<com.yandex.passport.internal.ui.sloth.SlothDependenciesFactory> slothUiDependenciesFactoryProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.sloth.SlothWishHandler> bouncerSlothWishConsumerProvider;

  public SlothSlabFactory(Provider<com.yandex.passport.internal.ui.sloth.SlothDependenciesFactory> slothUiDependenciesFactoryProvider, Provider<com.yandex.passport.internal.ui.bouncer.sloth.SlothWishHandler> bouncerSlothWishConsumerProvider) {
    this.slothUiDependenciesFactoryProvider = slothUiDependenciesFactoryProvider;
    this.bouncerSlothWishConsumerProvider = bouncerSlothWishConsumerProvider;
  }

  @Override
  public com.yandex.passport.internal.ui.bouncer.sloth.SlothSlabHolder get() {
    return newInstance(slothUiDependenciesFactoryProvider.get(), bouncerSlothWishConsumerProvider.get());
  }

  public static SlothSlabFactory create(Provider<com.yandex.passport.internal.ui.sloth.SlothDependenciesFactory> slothUiDependenciesFactoryProvider, Provider<com.yandex.passport.internal.ui.bouncer.sloth.SlothWishHandler> bouncerSlothWishConsumerProvider) {
    return new SlothSlabFactory(slothUiDependenciesFactoryProvider, bouncerSlothWishConsumerProvider);
  }

  public static com.yandex.passport.internal.ui.bouncer.sloth.SlothSlabHolder newInstance(com.yandex.passport.internal.ui.sloth.SlothDependenciesFactory slothUiDependenciesFactory, com.yandex.passport.internal.ui.bouncer.sloth.SlothWishHandler bouncerSlothWishConsumer) {
    return new com.yandex.passport.internal.ui.bouncer.sloth.SlothSlabHolder(slothUiDependenciesFactory, bouncerSlothWishConsumer);
  }
}
