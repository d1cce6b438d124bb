package com.yandex.passport.internal.ui.bouncer.error;

import android.app.Activity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ErrorSlabMessageUiFactory implements Factory<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabMessageUi> {
  private final Provider<Activity> getActivityProvider;

  public ErrorSlabMessageUiFactory(Provider<Activity> getActivityProvider) {
    this.getActivityProvider = getActivityProvider;
  }

  @Override
  public com.yandex.passport.internal.ui.bouncer.error.ErrorSlabMessageUi get() {
    return newInstance(getActivityProvider.get());
  }

  public static ErrorSlabMessageUiFactory create(Provider<Activity> getActivityProvider) {
    return new ErrorSlabMessageUiFactory(getActivityProvider);
  }

  public static com.yandex.passport.internal.ui.bouncer.error.ErrorSlabMessageUi newInstance(Activity getActivity) {
    return new com.yandex.passport.internal.ui.bouncer.error.ErrorSlabMessageUi(getActivity);
  }
}
