package com.yandex.passport.internal.ui.bouncer.roundabout;

import android.app.Activity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RoundaboutBottomSheetUiFactory implements Factory<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutBottomSheet> {
  private final Provider<Activity> getActivityProvider;

  public RoundaboutBottomSheetUiFactory(Provider<Activity> getActivityProvider) {
    this.getActivityProvider = getActivityProvider;
  }

  @Override
  public com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutBottomSheet get() {
    return newInstance(getActivityProvider.get());
  }

  public static RoundaboutBottomSheetUiFactory create(Provider<Activity> getActivityProvider) {
    return new RoundaboutBottomSheetUiFactory(getActivityProvider);
  }

  public static com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutBottomSheet newInstance(Activity getActivity) {
    return new com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutBottomSheet(getActivity);
  }
}
