/*
 * Assembles a SlothDependenciesFactory from ten dependencies: an Android Context, coroutine
 * dispatchers, five Sloth types that other factories in this package construct (auth delegate, URL
 * provider, base URL provider, event reporter, web params provider), a UserAgreementHelper, a
 * CompositeFlagResolver and a UiLanguageProvider. The constructor and create() only keep the
 * providers, so nothing is resolved until get(). get() pulls one value from each provider in
 * declaration order and passes them positionally to newInstance(), which calls the
 * SlothDependenciesFactory constructor.
 */
package com.yandex.passport.internal.sloth;

import android.content.Context;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.flags.CompositeFlagResolver;
import com.yandex.passport.internal.ui.domik.webam.UserAgreementHelper;

public final class SlothHostFactory implements dagger.internal.Factory<SlothDependenciesFactory> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * Yields the SlothAuthDelegateImpl type that AuthorizeSlothFactory builds.
   */
  private final javax.inject.Provider<SlothAuthDelegateImpl> authorizeHandlerProvider;

  /**
   * Yields the SlothUrlProviderImpl type that SlothUsecasesFactory builds.
   */
  private final javax.inject.Provider<SlothUrlProviderImpl> usecasesProvider;

  /**
   * Yields the SlothBaseUrlProvider type that NetworkSlothFactory builds.
   */
  private final javax.inject.Provider<SlothBaseUrlProvider> networkHandlerProvider;

  private final javax.inject.Provider<UserAgreementHelper> webamBridgeProvider;

  private final javax.inject.Provider<CompositeFlagResolver> flagsProvider;

  /**
   * Yields the SlothEventReporterImpl type that SlothReporterFactory builds.
   */
  private final javax.inject.Provider<SlothEventReporterImpl> reporterProvider;

  private final javax.inject.Provider<UiLanguageProvider> langProvider;

  /**
   * Yields the SlothWebParamsProviderImpl type that SlothAnalyticsFactory builds.
   */
  private final javax.inject.Provider<SlothWebParamsProviderImpl> analyticsProvider;

  /**
   * The ten parameter positions are shared by this constructor, create(), newInstance() and get(),
   * so adding a dependency means changing all four in step.
   */
  public SlothHostFactory(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<CoroutineDispatchers> dispatchersProvider,
      javax.inject.Provider<SlothAuthDelegateImpl> authorizeHandlerProvider,
      javax.inject.Provider<SlothUrlProviderImpl> usecasesProvider,
      javax.inject.Provider<SlothBaseUrlProvider> networkHandlerProvider,
      javax.inject.Provider<UserAgreementHelper> webamBridgeProvider,
      javax.inject.Provider<CompositeFlagResolver> flagsProvider,
      javax.inject.Provider<SlothEventReporterImpl> reporterProvider,
      javax.inject.Provider<UiLanguageProvider> langProvider,
      javax.inject.Provider<SlothWebParamsProviderImpl> analyticsProvider
  ) {
    this.contextProvider = contextProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.authorizeHandlerProvider = authorizeHandlerProvider;
    this.usecasesProvider = usecasesProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.webamBridgeProvider = webamBridgeProvider;
    this.flagsProvider = flagsProvider;
    this.reporterProvider = reporterProvider;
    this.langProvider = langProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static SlothHostFactory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<CoroutineDispatchers> dispatchersProvider,
      javax.inject.Provider<SlothAuthDelegateImpl> authorizeHandlerProvider,
      javax.inject.Provider<SlothUrlProviderImpl> usecasesProvider,
      javax.inject.Provider<SlothBaseUrlProvider> networkHandlerProvider,
      javax.inject.Provider<UserAgreementHelper> webamBridgeProvider,
      javax.inject.Provider<CompositeFlagResolver> flagsProvider,
      javax.inject.Provider<SlothEventReporterImpl> reporterProvider,
      javax.inject.Provider<UiLanguageProvider> langProvider,
      javax.inject.Provider<SlothWebParamsProviderImpl> analyticsProvider
  ) {
    return new SlothHostFactory(contextProvider, dispatchersProvider, authorizeHandlerProvider, usecasesProvider, networkHandlerProvider, webamBridgeProvider, flagsProvider, reporterProvider, langProvider, analyticsProvider);
  }

  public static SlothDependenciesFactory newInstance(
      Context context,
      CoroutineDispatchers dispatchers,
      SlothAuthDelegateImpl authorizeHandler,
      SlothUrlProviderImpl usecases,
      SlothBaseUrlProvider networkHandler,
      UserAgreementHelper webamBridge,
      CompositeFlagResolver flags,
      SlothEventReporterImpl reporter,
      UiLanguageProvider lang,
      SlothWebParamsProviderImpl analytics
  ) {
    // All ten argument types differ, so within this class a swapped argument fails to compile; the
    // order must still track the SlothDependenciesFactory constructor.
    return new SlothDependenciesFactory(context, dispatchers, authorizeHandler, usecases, networkHandler, webamBridge, flags, reporter, lang, analytics);
  }

  @Override
  public SlothDependenciesFactory get() {
    // Providers are queried left to right, Context first and SlothWebParamsProviderImpl last; an
    // exception from one get() skips the rest and no SlothDependenciesFactory is built. Each call
    // resolves the dependencies again, so sharing between results depends on each provider's own
    // scope.
    return this.newInstance(
        contextProvider.get(),
        dispatchersProvider.get(),
        authorizeHandlerProvider.get(),
        usecasesProvider.get(),
        networkHandlerProvider.get(),
        webamBridgeProvider.get(),
        flagsProvider.get(),
        reporterProvider.get(),
        langProvider.get(),
        analyticsProvider.get()
    );
  }
}
