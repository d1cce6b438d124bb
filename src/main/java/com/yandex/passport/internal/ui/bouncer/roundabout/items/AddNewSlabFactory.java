package com.yandex.passport.internal.ui.bouncer.roundabout.items;

import android.app.Activity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AddNewSlabFactory implements Factory<AddNewSlab> {
  private final Provider<Activity> getActivityProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider;

  public AddNewSlabFactory(Provider<Activity> getActivityProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider) {
    this.getActivityProvider = getActivityProvider;
    this.bouncerWishSourceProvider = bouncerWishSourceProvider;
  }

  @Override
  public AddNewSlab get() {
    return newInstance(getActivityProvider.get(), bouncerWishSourceProvider.get());
  }

  public static AddNewSlabFactory create(Provider<Activity> getActivityProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider) {
    return new AddNewSlabFactory(getActivityProvider, bouncerWishSourceProvider);
  }

  public static AddNewSlab newInstance(Activity getActivity, com.yandex.passport.internal.ui.bouncer.BouncerWishSource bouncerWishSource) {
    return new AddNewSlab(getActivity, bouncerWishSource);
  }
}
