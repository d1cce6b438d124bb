package com.yandex.passport.internal.ui.bouncer.roundabout;

import android.app.Activity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RoundaboutFullscreenUiFactory implements Factory<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutView> {
  private final Provider<Activity> getActivityProvider;

  public RoundaboutFullscreenUiFactory(Provider<Activity> getActivityProvider) {
    this.getActivityProvider = getActivityProvider;
  }

  @Override
  public com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutView get() {
    return newInstance(getActivityProvider.get());
  }

  public static RoundaboutFullscreenUiFactory create(Provider<Activity> getActivityProvider) {
    return new RoundaboutFullscreenUiFactory(getActivityProvider);
  }

  public static com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutView newInstance(Activity getActivity) {
    return new com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutView(getActivity);
  }
}
