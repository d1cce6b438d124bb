/*
 * Dagger factory that produces a PerformDependenciesFactory from a PerformerRegistry provider.
 * get() asks the provider for the registry, and newInstance passes it to the constructor, building
 * a new object per call. The static newInstance also serves callers that already hold a registry.
 */
package com.yandex.passport.internal.ui.sloth;

import javax.inject.Provider;

import com.yandex.passport.internal.sloth.performers.PerformerRegistry;

import dagger.internal.Factory;

public final class SlothPerformerFactory implements Factory<PerformDependenciesFactory> {
   private final Provider<PerformerRegistry> performerProvider;

   public SlothPerformerFactory(Provider<PerformerRegistry> performerProvider) {
      this.performerProvider = performerProvider;
   }

   public static SlothPerformerFactory create(Provider<PerformerRegistry> performerProvider) {
      return new SlothPerformerFactory(performerProvider);
   }

   public static PerformDependenciesFactory newInstance(PerformerRegistry registry) {
      return new PerformDependenciesFactory(registry);
   }

   @Override
   public PerformDependenciesFactory get() {
      return newInstance(this.performerProvider.get());
   }
}
