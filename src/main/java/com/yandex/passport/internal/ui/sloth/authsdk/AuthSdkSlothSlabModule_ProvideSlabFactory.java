package com.yandex.passport.internal.ui.sloth.authsdk;

import com.yandex.passport.internal.ui.sloth.SlothDependenciesFactory;
import com.yandex.passport.internal.ui.sloth.SlothWishConsumer;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthSdkSlothSlabModule_ProvideSlabFactory implements Factory<AuthSdkSlabProvider> {
  private final Provider<SlothDependenciesFactory> dependenciesFactoryProvider;
  private final Provider<SlothWishConsumer> wishConsumerProvider;

  public AuthSdkSlothSlabModule_ProvideSlabFactory(Provider<SlothDependenciesFactory> dependenciesFactoryProvider, Provider<SlothWishConsumer> wishConsumerProvider) {
    this.dependenciesFactoryProvider = dependenciesFactoryProvider;
    this.wishConsumerProvider = wishConsumerProvider;
  }

  @Override
  public AuthSdkSlabProvider get() {
    return newInstance(dependenciesFactoryProvider.get(), wishConsumerProvider.get());
  }

  public static AuthSdkSlothSlabModule_ProvideSlabFactory create(Provider<SlothDependenciesFactory> dependenciesFactoryProvider, Provider<SlothWishConsumer> wishConsumerProvider) {
    return new AuthSdkSlothSlabModule_ProvideSlabFactory(dependenciesFactoryProvider, wishConsumerProvider);
  }

  public static AuthSdkSlabProvider newInstance(SlothDependenciesFactory dependenciesFactory, SlothWishConsumer wishConsumer) {
    return new AuthSdkSlabProvider(dependenciesFactory, wishConsumer);
  }
}
