package com.yandex.passport.internal.ui;

import android.app.Activity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivityOrientationControllerModule implements Factory<com.yandex.passport.internal.ui.OrientationLock> {
  private final Provider<Activity> getActivityProvider;

  public ActivityOrientationControllerModule(Provider<Activity> getActivityProvider) {
    this.getActivityProvider = getActivityProvider;
  }

  @Override
  public com.yandex.passport.internal.ui.OrientationLock get() {
    return newInstance(getActivityProvider.get());
  }

  public static ActivityOrientationControllerModule create(Provider<Activity> getActivityProvider) {
    return new ActivityOrientationControllerModule(getActivityProvider);
  }

  public static com.yandex.passport.internal.ui.OrientationLock newInstance(Activity getActivity) {
    return new com.yandex.passport.internal.ui.OrientationLock(getActivity);
  }
}
