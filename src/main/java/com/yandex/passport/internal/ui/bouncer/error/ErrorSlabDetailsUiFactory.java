package com.yandex.passport.internal.ui.bouncer.error;

import android.app.Activity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ErrorSlabDetailsUiFactory implements Factory<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabView> {
  private final Provider<Activity> getActivityProvider;

  public ErrorSlabDetailsUiFactory(Provider<Activity> getActivityProvider) {
    this.getActivityProvider = getActivityProvider;
  }

  @Override
  public com.yandex.passport.internal.ui.bouncer.error.ErrorSlabView get() {
    return newInstance(getActivityProvider.get());
  }

  public static ErrorSlabDetailsUiFactory create(Provider<Activity> getActivityProvider) {
    return new ErrorSlabDetailsUiFactory(getActivityProvider);
  }

  public static com.yandex.passport.internal.ui.bouncer.error.ErrorSlabView newInstance(Activity getActivity) {
    return new com.yandex.passport.internal.ui.bouncer.error.ErrorSlabView(getActivity);
  }
}
