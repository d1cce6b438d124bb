package com.yandex.passport.internal.ui.sloth.webcard;

import com.yandex.passport.internal.sloth.performers.webcard.WebCardSlothPerformBinder;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WebCardSlothConfigurationFactory implements Factory<WebCardSlothDependenciesProvider> {
  private final Provider<WebCardSlothPerformBinder> performBinderProvider;

  public WebCardSlothConfigurationFactory(Provider<WebCardSlothPerformBinder> performBinderProvider) {
    this.performBinderProvider = performBinderProvider;
  }

  @Override
  public WebCardSlothDependenciesProvider get() {
    return newInstance(performBinderProvider.get());
  }

  public static WebCardSlothConfigurationFactory create(Provider<WebCardSlothPerformBinder> performBinderProvider) {
    return new WebCardSlothConfigurationFactory(performBinderProvider);
  }

  public static WebCardSlothDependenciesProvider newInstance(WebCardSlothPerformBinder performBinder) {
    return new WebCardSlothDependenciesProvider(performBinder);
  }
}
