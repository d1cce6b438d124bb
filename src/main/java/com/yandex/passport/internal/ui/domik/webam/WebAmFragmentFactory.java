/*
 * Supplies Dagger with WebAmUrlProvider objects; despite its name, this class builds no fragment.
 * It holds one Provider for each WebAmUrlProvider constructor parameter. get() takes one value
 * from each provider in a fixed order and hands them to newInstance, which calls the constructor.
 * The static create and newInstance let a caller build the factory, or the product itself, without
 * holding a factory instance.
 */
package com.yandex.passport.internal.ui.domik.webam;

import javax.inject.Provider;

import com.yandex.passport.api.limited.CommandRunner;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.flags.CompositeFlagResolver;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.ui.base.BaseBackStackActivity;

import dagger.internal.Factory;

public final class WebAmFragmentFactory implements Factory<WebAmUrlProvider> {
   /**
    * There are eight providers, one per WebAmUrlProvider constructor parameter, and they are
    * declared in the same order that get() and newInstance pass the arguments.
    */
   private final Provider<BaseBackStackActivity> activityProvider;
   private final Provider<CompositeFlagResolver> flagsProvider;
   private final Provider<AnalyticsHelper> analyticsProvider;
   private final Provider<BaseUrlDispatcher> networkProvider;
   private final Provider<WebAmAvailability> webAmProvider;
   private final Provider<UiLanguageProvider> languageProvider;
   private final Provider<CommandRunner> limitedProvider;
   private final Provider<ApplicationDetailsProvider> commonProvider;

   public WebAmFragmentFactory(
      Provider<BaseBackStackActivity> activityProvider,
      Provider<CompositeFlagResolver> flagsProvider,
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<BaseUrlDispatcher> networkProvider,
      Provider<WebAmAvailability> webAmProvider,
      Provider<UiLanguageProvider> languageProvider,
      Provider<CommandRunner> limitedProvider,
      Provider<ApplicationDetailsProvider> commonProvider
   ) {
      this.activityProvider = activityProvider;
      this.flagsProvider = flagsProvider;
      this.analyticsProvider = analyticsProvider;
      this.networkProvider = networkProvider;
      this.webAmProvider = webAmProvider;
      this.languageProvider = languageProvider;
      this.limitedProvider = limitedProvider;
      this.commonProvider = commonProvider;
   }

   /**
    * This static entry point is equal to the constructor and stores the same eight providers
    * unchanged.
    */
   public static WebAmFragmentFactory create(
      Provider<BaseBackStackActivity> activityProvider,
      Provider<CompositeFlagResolver> flagsProvider,
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<BaseUrlDispatcher> networkProvider,
      Provider<WebAmAvailability> webAmProvider,
      Provider<UiLanguageProvider> languageProvider,
      Provider<CommandRunner> limitedProvider,
      Provider<ApplicationDetailsProvider> commonProvider
   ) {
      return new WebAmFragmentFactory(
         activityProvider, flagsProvider, analyticsProvider, networkProvider, webAmProvider, languageProvider, limitedProvider, commonProvider
      );
   }

   /**
    * It builds a WebAmUrlProvider from values that are already resolved and skips the providers
    * entirely. It forwards the arguments to the constructor in the order received.
    */
   public static WebAmUrlProvider newInstance(
      BaseBackStackActivity activity,
      CompositeFlagResolver flags,
      AnalyticsHelper analytics,
      BaseUrlDispatcher network,
      WebAmAvailability webAm,
      UiLanguageProvider language,
      CommandRunner limited,
      ApplicationDetailsProvider common
   ) {
      return new WebAmUrlProvider(activity, flags, analytics, network, webAm, language, limited, common);
   }

   /**
    * Each call asks every provider for a value and builds a new WebAmUrlProvider, so two calls
    * give two distinct objects. Whether the dependencies inside them are shared depends on the
    * providers. An exception from any provider's get() propagates, and then no object is built.
    */
   @Override
   public WebAmUrlProvider get() {
      return newInstance(
         this.activityProvider.get(),
         this.flagsProvider.get(),
         this.analyticsProvider.get(),
         this.networkProvider.get(),
         this.webAmProvider.get(),
         this.languageProvider.get(),
         this.limitedProvider.get(),
         this.commonProvider.get()
      );
   }
}
