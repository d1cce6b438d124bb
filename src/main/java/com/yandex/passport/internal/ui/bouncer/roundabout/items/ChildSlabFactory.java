package com.yandex.passport.internal.ui.bouncer.roundabout.items;

import android.app.Activity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChildSlabFactory implements Factory<ChildSlab> {
  private final Provider<Activity> getActivityProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider;

  public ChildSlabFactory(Provider<Activity> getActivityProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider) {
    this.getActivityProvider = getActivityProvider;
    this.bouncerWishSourceProvider = bouncerWishSourceProvider;
  }

  @Override
  public ChildSlab get() {
    return newInstance(getActivityProvider.get(), bouncerWishSourceProvider.get());
  }

  public static ChildSlabFactory create(Provider<Activity> getActivityProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider) {
    return new ChildSlabFactory(getActivityProvider, bouncerWishSourceProvider);
  }

  public static ChildSlab newInstance(Activity getActivity, com.yandex.passport.internal.ui.bouncer.BouncerWishSource bouncerWishSource) {
    return new ChildSlab(getActivity, bouncerWishSource);
  }
}
