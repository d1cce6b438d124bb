/*
 * Produces SlothWebParamsProviderImpl for Dagger from two injected sources, an AnalyticsHelper and
 * an ApplicationDetailsProvider. The constructor and create() only store the providers; get()
 * resolves both and forwards them to newInstance(), so each call yields a new object.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.common.common.ApplicationDetailsProvider;

public final class SlothAnalyticsFactory implements dagger.internal.Factory<SlothWebParamsProviderImpl> {
  private final javax.inject.Provider<AnalyticsHelper> analyticsTrackerProvider;

  private final javax.inject.Provider<ApplicationDetailsProvider> commonConfigProvider;

  public SlothAnalyticsFactory(
      javax.inject.Provider<AnalyticsHelper> analyticsTrackerProvider,
      javax.inject.Provider<ApplicationDetailsProvider> commonConfigProvider
  ) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.commonConfigProvider = commonConfigProvider;
  }

  public static SlothAnalyticsFactory create(
      javax.inject.Provider<AnalyticsHelper> analyticsTrackerProvider,
      javax.inject.Provider<ApplicationDetailsProvider> commonConfigProvider
  ) {
    return new SlothAnalyticsFactory(analyticsTrackerProvider, commonConfigProvider);
  }

  public static SlothWebParamsProviderImpl newInstance(
      AnalyticsHelper analyticsTracker,
      ApplicationDetailsProvider commonConfig
  ) {
    // Argument order follows the SlothWebParamsProviderImpl constructor: analytics helper first,
    // application details second.
    return new SlothWebParamsProviderImpl(analyticsTracker, commonConfig);
  }

  @Override
  public SlothWebParamsProviderImpl get() {
    // Java evaluates arguments left to right, so AnalyticsHelper is resolved first; if its get()
    // throws, the second provider is never queried.
    return this.newInstance(analyticsTrackerProvider.get(), commonConfigProvider.get());
  }
}
