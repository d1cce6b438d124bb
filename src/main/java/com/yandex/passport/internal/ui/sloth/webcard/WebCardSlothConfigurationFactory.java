package com.yandex.passport.internal.ui.sloth.webcard;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WebCardSlothConfigurationFactory implements Factory<com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothDependenciesProvider> {
  private final Provider<com.yandex.passport.internal.sloth.performers.webcard.WebCardSlothPerformBinder> webCardSlothPerformBinderProvider;

  public WebCardSlothConfigurationFactory(Provider<com.yandex.passport.internal.sloth.performers.webcard.WebCardSlothPerformBinder> webCardSlothPerformBinderProvider) {
    this.webCardSlothPerformBinderProvider = webCardSlothPerformBinderProvider;
  }

  @Override
  public com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothDependenciesProvider get() {
    return newInstance(webCardSlothPerformBinderProvider.get());
  }

  public static WebCardSlothConfigurationFactory create(Provider<com.yandex.passport.internal.sloth.performers.webcard.WebCardSlothPerformBinder> webCardSlothPerformBinderProvider) {
    return new WebCardSlothConfigurationFactory(webCardSlothPerformBinderProvider);
  }

  public static com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothDependenciesProvider newInstance(com.yandex.passport.internal.sloth.performers.webcard.WebCardSlothPerformBinder webCardSlothPerformBinder) {
    return new com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothDependenciesProvider(webCardSlothPerformBinder);
  }
}
