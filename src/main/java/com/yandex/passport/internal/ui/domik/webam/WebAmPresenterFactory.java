/*
 * Dagger factory that produces a WebAmAvailability, not a presenter, from one MviLoginFeature
 * provider. get() resolves the feature and passes it to newInstance, which calls the constructor,
 * so every call yields a new WebAmAvailability.
 */
package com.yandex.passport.internal.ui.domik.webam;

import javax.inject.Provider;

import com.yandex.passport.internal.features.MviLoginFeature;

import dagger.internal.Factory;

public final class WebAmPresenterFactory implements Factory<WebAmAvailability> {
   private final Provider<MviLoginFeature> featuresProvider;

   public WebAmPresenterFactory(Provider<MviLoginFeature> featuresProvider) {
      this.featuresProvider = featuresProvider;
   }

   public static WebAmPresenterFactory create(Provider<MviLoginFeature> featuresProvider) {
      return new WebAmPresenterFactory(featuresProvider);
   }

   public static WebAmAvailability newInstance(MviLoginFeature features) {
      return new WebAmAvailability(features);
   }

   @Override
   public WebAmAvailability get() {
      return newInstance(this.featuresProvider.get());
   }
}
