/*
 * Dagger factory for SlothEventReporterImpl: the constructor and create() only store the two
 * providers, and get() hands off construction to the static newInstance(), which a caller already
 * holding both dependencies can use directly.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.features.FeatureToggles;
import com.yandex.passport.internal.report.EventSink;

/**
 * Pairs EventSink with FeatureToggles into a new SlothEventReporterImpl on each get(). Both
 * are fetched at call time, EventSink first.
 */
public final class SlothReporterFactory implements dagger.internal.Factory<SlothEventReporterImpl> {
  /**
   * Read only inside get(); the constructor never calls it.
   */
  private final javax.inject.Provider<EventSink> reportSenderProvider;

  private final javax.inject.Provider<FeatureToggles> featureTogglesProvider;

  public SlothReporterFactory(
      javax.inject.Provider<EventSink> reportSenderProvider,
      javax.inject.Provider<FeatureToggles> featureTogglesProvider
  ) {
    this.reportSenderProvider = reportSenderProvider;
    this.featureTogglesProvider = featureTogglesProvider;
  }

  public static SlothReporterFactory create(
      javax.inject.Provider<EventSink> reportSenderProvider,
      javax.inject.Provider<FeatureToggles> featureTogglesProvider
  ) {
    return new SlothReporterFactory(reportSenderProvider, featureTogglesProvider);
  }

  /**
   * Positional: EventSink then FeatureToggles, matching the SlothEventReporterImpl constructor.
   */
  public static SlothEventReporterImpl newInstance(EventSink reportSender,
                                                   FeatureToggles featureToggles) {
    return new SlothEventReporterImpl(reportSender, featureToggles);
  }

  @Override
  public SlothEventReporterImpl get() {
    return this.newInstance(reportSenderProvider.get(), featureTogglesProvider.get());
  }
}
