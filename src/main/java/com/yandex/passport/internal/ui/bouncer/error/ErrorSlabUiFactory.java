package com.yandex.passport.internal.ui.bouncer.error;

import android.app.Activity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ErrorSlabUiFactory implements Factory<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUi> {
  private final Provider<Activity> getActivityProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabView> errorSlabDetailsUiProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabMessageUi> errorSlabMessageUiProvider;

  public ErrorSlabUiFactory(Provider<Activity> getActivityProvider, Provider<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabView> errorSlabDetailsUiProvider, Provider<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabMessageUi> errorSlabMessageUiProvider) {
    this.getActivityProvider = getActivityProvider;
    this.errorSlabDetailsUiProvider = errorSlabDetailsUiProvider;
    this.errorSlabMessageUiProvider = errorSlabMessageUiProvider;
  }

  @Override
  public com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUi get() {
    return newInstance(getActivityProvider.get(), errorSlabDetailsUiProvider.get(), errorSlabMessageUiProvider.get());
  }

  public static ErrorSlabUiFactory create(Provider<Activity> getActivityProvider, Provider<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabView> errorSlabDetailsUiProvider, Provider<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabMessageUi> errorSlabMessageUiProvider) {
    return new ErrorSlabUiFactory(getActivityProvider, errorSlabDetailsUiProvider, errorSlabMessageUiProvider);
  }

  public static com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUi newInstance(Activity getActivity, com.yandex.passport.internal.ui.bouncer.error.ErrorSlabView errorSlabDetailsUi, com.yandex.passport.internal.ui.bouncer.error.ErrorSlabMessageUi errorSlabMessageUi) {
    return new com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUi(getActivity, errorSlabDetailsUi, errorSlabMessageUi);
  }
}
