/*
 * Constructs a UrlComponent from SlothDependencies and a UrlConfig. The two providers are kept and
 * resolved only inside get(), and each call builds a new UrlComponent. newInstance does the same
 * from values that are already resolved.
 */
package com.yandex.passport.sloth.url;

import com.yandex.passport.sloth.dependencies.SlothDependencies;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UrlComponentFactory implements Factory<UrlComponent> {
  private final Provider<SlothDependencies> dependencyProvider;

  private final Provider<UrlConfig> urlConfigProvider;

  public UrlComponentFactory(
      Provider<SlothDependencies> dependencyProvider, Provider<UrlConfig> urlConfigProvider) {
    this.dependencyProvider = dependencyProvider;
    this.urlConfigProvider = urlConfigProvider;
  }

  public static UrlComponentFactory create(
      Provider<SlothDependencies> dependencyProvider, Provider<UrlConfig> urlConfigProvider) {
    return new UrlComponentFactory(dependencyProvider, urlConfigProvider);
  }

  public static UrlComponent newInstance(SlothDependencies dependency, UrlConfig urlConfig) {
    return new UrlComponent(dependency, urlConfig);
  }

  @Override
  public UrlComponent get() {
    // Dependencies are fetched before the config, which matches the parameter order of the
    // UrlComponent constructor.
    return newInstance(dependencyProvider.get(), urlConfigProvider.get());
  }
}
