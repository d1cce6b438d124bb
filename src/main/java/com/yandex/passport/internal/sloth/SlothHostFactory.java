package com.yandex.passport.internal.sloth;

import android.content.Context;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.flags.CompositeFlagResolver;
import com.yandex.passport.internal.ui.domik.webam.UserAgreementHelper;

/**
 * Assembles a SlothDependenciesFactory from ten dependencies. Nothing is resolved at construction;
 * all ten are fetched only when get() runs.
 */
public final class SlothHostFactory implements ni.e_2<SlothDependenciesFactory> {
  private final cl.a_2<Context> contextProvider;

  private final cl.a_2<CoroutineDispatchers> dispatchersProvider;

  private final cl.a_2<SlothAuthDelegate> authorizeHandlerProvider;

  private final cl.a_2<SlothUrlProviderImpl> usecasesProvider;

  private final cl.a_2<SlothBaseUrlProvider> networkHandlerProvider;

  private final cl.a_2<UserAgreementHelper> webamBridgeProvider;

  private final cl.a_2<CompositeFlagResolver> flagsProvider;

  private final cl.a_2<SlothEventReporterImpl> reporterProvider;

  private final cl.a_2<UiLanguageProvider> langProvider;

  private final cl.a_2<SlothWebParamsProviderImpl> analyticsProvider;

  /**
   * Sources are stored unchecked. A null one surfaces only later, as a NullPointerException inside
   * get().
   */
  public SlothHostFactory(
      cl.a_2<Context> contextProvider,
      cl.a_2<CoroutineDispatchers> dispatchersProvider,
      cl.a_2<SlothAuthDelegate> authorizeHandlerProvider,
      cl.a_2<SlothUrlProviderImpl> usecasesProvider,
      cl.a_2<SlothBaseUrlProvider> networkHandlerProvider,
      cl.a_2<UserAgreementHelper> webamBridgeProvider,
      cl.a_2<CompositeFlagResolver> flagsProvider,
      cl.a_2<SlothEventReporterImpl> reporterProvider,
      cl.a_2<UiLanguageProvider> langProvider,
      cl.a_2<SlothWebParamsProviderImpl> analyticsProvider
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
      cl.a_2<Context> contextProvider,
      cl.a_2<CoroutineDispatchers> dispatchersProvider,
      cl.a_2<SlothAuthDelegate> authorizeHandlerProvider,
      cl.a_2<SlothUrlProviderImpl> usecasesProvider,
      cl.a_2<SlothBaseUrlProvider> networkHandlerProvider,
      cl.a_2<UserAgreementHelper> webamBridgeProvider,
      cl.a_2<CompositeFlagResolver> flagsProvider,
      cl.a_2<SlothEventReporterImpl> reporterProvider,
      cl.a_2<UiLanguageProvider> langProvider,
      cl.a_2<SlothWebParamsProviderImpl> analyticsProvider
  ) {
    return new SlothHostFactory(contextProvider, dispatchersProvider, authorizeHandlerProvider, usecasesProvider, networkHandlerProvider, webamBridgeProvider, flagsProvider, reporterProvider, langProvider, analyticsProvider);
  }

  /**
   * Static so callers already holding the ten objects can build without the sources. Arguments go
   * straight to the constructor in this order.
   */
  public static SlothDependenciesFactory newInstance(
      Context context,
      CoroutineDispatchers dispatchers,
      SlothAuthDelegate authorizeHandler,
      SlothUrlProviderImpl usecases,
      SlothBaseUrlProvider networkHandler,
      UserAgreementHelper webamBridge,
      CompositeFlagResolver flags,
      SlothEventReporterImpl reporter,
      UiLanguageProvider lang,
      SlothWebParamsProviderImpl analytics
  ) {
    return new SlothDependenciesFactory(context, dispatchers, authorizeHandler, usecases, networkHandler, webamBridge, flags, reporter, lang, analytics);
  }

  /**
   * Java evaluates arguments left to right, so sources are queried in the listed order. If one
   * throws, later ones are never queried and nothing is built. Each call returns a new object.
   */
  @Override
  public SlothDependenciesFactory get() {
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
