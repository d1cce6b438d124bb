package com.yandex.passport.internal.ui.bouncer.roundabout;

import android.app.Activity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CustomLogoSlabFactory implements Factory<CustomLogoSlab> {
  private final Provider<Activity> getActivityProvider;

  public CustomLogoSlabFactory(Provider<Activity> getActivityProvider) {
    this.getActivityProvider = getActivityProvider;
  }

  @Override
  public CustomLogoSlab get() {
    return newInstance(getActivityProvider.get());
  }

  public static CustomLogoSlabFactory create(Provider<Activity> getActivityProvider) {
    return new CustomLogoSlabFactory(getActivityProvider);
  }

  public static CustomLogoSlab newInstance(Activity getActivity) {
    return new CustomLogoSlab(getActivity);
  }
}
