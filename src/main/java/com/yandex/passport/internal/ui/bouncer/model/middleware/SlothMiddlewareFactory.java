/*
 * Builds StartSlothMiddleware from an MviLoginFeature, a SlothPerformerFactory and a BouncerEvents
 * object, each fetched from its own provider. get resolves the three providers and passes them to
 * newInstance. newInstance calls the StartSlothMiddleware constructor with the feature first, the
 * performer factory second and the events last.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import javax.inject.Provider;
import com.yandex.passport.internal.features.MviLoginFeature;
import com.yandex.passport.internal.ui.bouncer.model.BouncerEvents;
import com.yandex.passport.internal.ui.bouncer.model.sloth.SlothPerformerFactory;
import dagger.internal.Factory;

public final class SlothMiddlewareFactory implements Factory<StartSlothMiddleware> {
  private final Provider<MviLoginFeature> featureProvider;

  private final Provider<SlothPerformerFactory> slothProvider;

  /**
   * Supplies BouncerEvents, the third constructor argument; SlothWrapperMiddlewareFactory also
   * takes a provider of this type.
   */
  private final Provider<BouncerEvents> slothStateProvider;
  public SlothMiddlewareFactory(Provider<MviLoginFeature> featureProvider,
      Provider<SlothPerformerFactory> slothProvider,
      Provider<BouncerEvents> slothStateProvider) {
    this.featureProvider = featureProvider;
    this.slothProvider = slothProvider;
    this.slothStateProvider = slothStateProvider;
  }

  public static SlothMiddlewareFactory create(Provider<MviLoginFeature> featureProvider,
      Provider<SlothPerformerFactory> slothProvider,
      Provider<BouncerEvents> slothStateProvider) {
    return new SlothMiddlewareFactory(featureProvider, slothProvider, slothStateProvider);
  }

  public static StartSlothMiddleware newInstance(MviLoginFeature feature,
      SlothPerformerFactory slothPerformerFactory, BouncerEvents bouncerEvents) {
    return new StartSlothMiddleware(feature, slothPerformerFactory, bouncerEvents);
  }

  @Override
  public StartSlothMiddleware get() {
    // Reuses nothing between calls: every get resolves all three providers and constructs a new
    // middleware.
    return newInstance(featureProvider.get(), slothProvider.get(), slothStateProvider.get());
  }
}
