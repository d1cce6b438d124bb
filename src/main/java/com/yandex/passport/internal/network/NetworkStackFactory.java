/*
 * Builds PassportUrlBuilder objects from an Android Context, an AnalyticsHelper, a LocaleHelper
 * and an ApplicationDetailsProvider. The four Providers are stored at construction and read on
 * each get(). Their values go through newInstance to the constructor in that fixed order. create()
 * offers the same wiring as a static call, and newInstance serves callers that already hold the
 * four values.
 */
package com.yandex.passport.internal.network;

import android.content.Context;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.helper.LocaleHelper;

public final class NetworkStackFactory implements dagger.internal.Factory<PassportUrlBuilder> {
  /**
   * The Context comes only from this Provider. Nothing here holds it beyond the single get() call
   * that passes it on.
   */
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<AnalyticsHelper> clientAnalyticsProvider;

  private final javax.inject.Provider<LocaleHelper> deviceHelperProvider;

  private final javax.inject.Provider<ApplicationDetailsProvider> settingsProvider;

  public NetworkStackFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AnalyticsHelper> clientAnalyticsProvider,
      javax.inject.Provider<LocaleHelper> deviceHelperProvider,
      javax.inject.Provider<ApplicationDetailsProvider> settingsProvider) {
    this.contextProvider = contextProvider;
    this.clientAnalyticsProvider = clientAnalyticsProvider;
    this.deviceHelperProvider = deviceHelperProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public PassportUrlBuilder get() {
    // Java evaluates these arguments left to right, so the providers are queried in the order
    // context, analytics, locale, settings.
    return newInstance(contextProvider.get(), clientAnalyticsProvider.get(), deviceHelperProvider.get(), settingsProvider.get());
  }

  public static NetworkStackFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AnalyticsHelper> clientAnalyticsProvider,
      javax.inject.Provider<LocaleHelper> deviceHelperProvider,
      javax.inject.Provider<ApplicationDetailsProvider> settingsProvider) {
    return new NetworkStackFactory(contextProvider, clientAnalyticsProvider, deviceHelperProvider, settingsProvider);
  }

  public static PassportUrlBuilder newInstance(Context context,
      AnalyticsHelper clientAnalyticsProvider, LocaleHelper deviceHelperProvider,
      ApplicationDetailsProvider settingsProvider) {
    // The parameters keep the names clientAnalyticsProvider, deviceHelperProvider and
    // settingsProvider, but they hold the helpers themselves rather than Providers. Their order
    // must match the constructor's parameter order.
    return new PassportUrlBuilder(context, clientAnalyticsProvider, deviceHelperProvider, settingsProvider);
  }
}
