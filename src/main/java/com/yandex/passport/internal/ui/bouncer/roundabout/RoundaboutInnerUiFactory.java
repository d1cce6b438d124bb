package com.yandex.passport.internal.ui.bouncer.roundabout;

import android.app.Activity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RoundaboutInnerUiFactory implements Factory<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutLayout> {
  private final Provider<Activity> getActivityProvider;

  private final Provider<RoundaboutAdapter> roundaboutAdapterProvider;

  public RoundaboutInnerUiFactory(Provider<Activity> getActivityProvider, Provider<RoundaboutAdapter> roundaboutAdapterProvider) {
    this.getActivityProvider = getActivityProvider;
    this.roundaboutAdapterProvider = roundaboutAdapterProvider;
  }

  @Override
  public com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutLayout get() {
    return newInstance(getActivityProvider.get(), roundaboutAdapterProvider.get());
  }

  public static RoundaboutInnerUiFactory create(Provider<Activity> getActivityProvider, Provider<RoundaboutAdapter> roundaboutAdapterProvider) {
    return new RoundaboutInnerUiFactory(getActivityProvider, roundaboutAdapterProvider);
  }

  public static com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutLayout newInstance(Activity getActivity, RoundaboutAdapter roundaboutAdapter) {
    return new com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutLayout(getActivity, roundaboutAdapter);
  }
}
