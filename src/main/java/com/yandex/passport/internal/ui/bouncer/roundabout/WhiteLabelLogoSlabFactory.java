package com.yandex.passport.internal.ui.bouncer.roundabout;

import android.app.Activity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WhiteLabelLogoSlabFactory implements Factory<WhiteLabelLogoSlab> {
  private final Provider<Activity> getActivityProvider;

  public WhiteLabelLogoSlabFactory(Provider<Activity> getActivityProvider) {
    this.getActivityProvider = getActivityProvider;
  }

  @Override
  public WhiteLabelLogoSlab get() {
    return newInstance(getActivityProvider.get());
  }

  public static WhiteLabelLogoSlabFactory create(Provider<Activity> getActivityProvider) {
    return new WhiteLabelLogoSlabFactory(getActivityProvider);
  }

  public static WhiteLabelLogoSlab newInstance(Activity getActivity) {
    return new WhiteLabelLogoSlab(getActivity);
  }
}
