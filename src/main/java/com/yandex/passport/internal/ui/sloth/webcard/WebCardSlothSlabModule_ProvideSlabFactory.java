package com.yandex.passport.internal.ui.sloth.webcard;

import com.yandex.passport.internal.ui.sloth.SlothDependenciesFactory;
import com.yandex.passport.internal.ui.sloth.SlothWishConsumer;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WebCardSlothSlabModule_ProvideSlabFactory implements Factory<WebCardSlothSlabHolder> {
  private final Provider<SlothDependenciesFactory> dependenciesFactoryProvider;
  private final Provider<SlothWishConsumer> wishConsumerProvider;

  public WebCardSlothSlabModule_ProvideSlabFactory(Provider<SlothDependenciesFactory> dependenciesFactoryProvider, Provider<SlothWishConsumer> wishConsumerProvider) {
    this.dependenciesFactoryProvider = dependenciesFactoryProvider;
    this.wishConsumerProvider = wishConsumerProvider;
  }

  @Override
  public WebCardSlothSlabHolder get() {
    return newInstance(dependenciesFactoryProvider.get(), wishConsumerProvider.get());
  }

  public static WebCardSlothSlabModule_ProvideSlabFactory create(Provider<SlothDependenciesFactory> dependenciesFactoryProvider, Provider<SlothWishConsumer> wishConsumerProvider) {
    return new WebCardSlothSlabModule_ProvideSlabFactory(dependenciesFactoryProvider, wishConsumerProvider);
  }

  public static WebCardSlothSlabHolder newInstance(SlothDependenciesFactory dependenciesFactory, SlothWishConsumer wishConsumer) {
    return new WebCardSlothSlabHolder(dependenciesFactory, wishConsumer);
  }
}
