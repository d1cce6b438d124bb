package com.yandex.passport.internal.network;

import android.content.Context;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.helper.LocaleHelper;

/**
 * Builds a PassportUrlBuilder from four dependencies. Every get() creates a new builder.
 */
public final class NetworkStackFactory implements ni.e_2<PassportUrlBuilder> {
  private final cl.a_2<Context> contextProvider;

  private final cl.a_2<AnalyticsHelper> clientAnalyticsProvider;

  private final cl.a_2<LocaleHelper> deviceHelperProvider;

  private final cl.a_2<ApplicationDetailsProvider> settingsProvider;

  public NetworkStackFactory(cl.a_2<Context> contextProvider,
      cl.a_2<AnalyticsHelper> clientAnalyticsProvider,
      cl.a_2<LocaleHelper> deviceHelperProvider,
      cl.a_2<ApplicationDetailsProvider> settingsProvider) {
    this.contextProvider = contextProvider;
    this.clientAnalyticsProvider = clientAnalyticsProvider;
    this.deviceHelperProvider = deviceHelperProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public PassportUrlBuilder get() {
    // Arguments follow the constructor order: context, analytics helper, locale helper,
    // application details. All four types differ, so a reorder fails to compile.
    return newInstance(contextProvider.get(), clientAnalyticsProvider.get(), deviceHelperProvider.get(), settingsProvider.get());
  }

  public static NetworkStackFactory create(cl.a_2<Context> contextProvider,
      cl.a_2<AnalyticsHelper> clientAnalyticsProvider,
      cl.a_2<LocaleHelper> deviceHelperProvider,
      cl.a_2<ApplicationDetailsProvider> settingsProvider) {
    return new NetworkStackFactory(contextProvider, clientAnalyticsProvider, deviceHelperProvider, settingsProvider);
  }

  /**
   * Parameter names do not match their types. clientAnalyticsProvider is an AnalyticsHelper and
   * deviceHelperProvider is a LocaleHelper, so go by type.
   */
  public static PassportUrlBuilder newInstance(Context context,
      AnalyticsHelper clientAnalyticsProvider, LocaleHelper deviceHelperProvider,
      ApplicationDetailsProvider settingsProvider) {
    return new PassportUrlBuilder(context, clientAnalyticsProvider, deviceHelperProvider, settingsProvider);
  }
}
