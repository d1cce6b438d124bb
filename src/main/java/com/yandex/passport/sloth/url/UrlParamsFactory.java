/*
 * Assembles an InitialUrlProvider from seven inputs: SlothParams, a SlothUrlProvider, a
 * UiLanguageProvider, a SlothWebParamsProvider, SlothFlags, SlothEventFlows and an
 * ActivityListener. The constructor and create store one Provider per input. get() resolves all
 * seven and hands them to newInstance, which passes them by position to the InitialUrlProvider
 * constructor. Nothing is cached, so every get() yields a new object.
 */
package com.yandex.passport.sloth.url;

import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.sloth.ActivityListener;
import com.yandex.passport.sloth.SlothEventFlows;
import com.yandex.passport.sloth.data.SlothParams;
import com.yandex.passport.sloth.dependencies.SlothFlags;
import com.yandex.passport.sloth.dependencies.SlothUrlProvider;
import com.yandex.passport.sloth.dependencies.SlothWebParamsProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UrlParamsFactory implements Factory<InitialUrlProvider> {
  private final Provider<SlothParams> paramsProvider;

  /**
   * Yields the SlothUrlProvider, the second argument.
   */
  private final Provider<SlothUrlProvider> tokenProvider;

  private final Provider<UiLanguageProvider> languageProvider;

  private final Provider<SlothWebParamsProvider> dependenciesProvider;

  private final Provider<SlothFlags> settingsProvider;

  /**
   * Yields the SlothEventFlows instance that InitialUrlProvider receives as its sixth argument.
   */
  private final Provider<SlothEventFlows> networkProvider;

  /**
   * Yields the ActivityListener, the seventh and last argument.
   */
  private final Provider<ActivityListener> statusProvider;

  public UrlParamsFactory(
      Provider<SlothParams> paramsProvider,
      Provider<SlothUrlProvider> tokenProvider,
      Provider<UiLanguageProvider> languageProvider,
      Provider<SlothWebParamsProvider> dependenciesProvider,
      Provider<SlothFlags> settingsProvider,
      Provider<SlothEventFlows> networkProvider,
      Provider<ActivityListener> statusProvider) {
    this.paramsProvider = paramsProvider;
    this.tokenProvider = tokenProvider;
    this.languageProvider = languageProvider;
    this.dependenciesProvider = dependenciesProvider;
    this.settingsProvider = settingsProvider;
    this.networkProvider = networkProvider;
    this.statusProvider = statusProvider;
  }

  public static UrlParamsFactory create(
      Provider<SlothParams> paramsProvider,
      Provider<SlothUrlProvider> tokenProvider,
      Provider<UiLanguageProvider> languageProvider,
      Provider<SlothWebParamsProvider> dependenciesProvider,
      Provider<SlothFlags> settingsProvider,
      Provider<SlothEventFlows> networkProvider,
      Provider<ActivityListener> statusProvider) {
    return new UrlParamsFactory(
        paramsProvider,
        tokenProvider,
        languageProvider,
        dependenciesProvider,
        settingsProvider,
        networkProvider,
        statusProvider);
  }

  /**
   * Arguments go to InitialUrlProvider unchanged and in the same order. No null checks are made
   * here, unlike in the component-backed factories.
   */
  public static InitialUrlProvider newInstance(
      SlothParams params,
      SlothUrlProvider token,
      UiLanguageProvider language,
      SlothWebParamsProvider dependencies,
      SlothFlags settings,
      SlothEventFlows network,
      ActivityListener status) {
    return new InitialUrlProvider(params, token, language, dependencies, settings, network, status);
  }

  @Override
  public InitialUrlProvider get() {
    // Each provider is called exactly once per get(), in declaration order from paramsProvider to
    // statusProvider. If any call throws, the later providers are not consulted and no
    // InitialUrlProvider is created.
    return newInstance(
        paramsProvider.get(),
        tokenProvider.get(),
        languageProvider.get(),
        dependenciesProvider.get(),
        settingsProvider.get(),
        networkProvider.get(),
        statusProvider.get());
  }
}
