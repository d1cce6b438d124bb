package com.yandex.passport.internal.ui.bouncer.loading;

import android.app.Activity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoadingWithBackgroundUiFactory implements Factory<com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundUi> {
  private final Provider<Activity> getActivityProvider;

  public LoadingWithBackgroundUiFactory(Provider<Activity> getActivityProvider) {
    this.getActivityProvider = getActivityProvider;
  }

  @Override
  public com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundUi get() {
    return newInstance(getActivityProvider.get());
  }

  public static LoadingWithBackgroundUiFactory create(Provider<Activity> getActivityProvider) {
    return new LoadingWithBackgroundUiFactory(getActivityProvider);
  }

  public static com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundUi newInstance(Activity getActivity) {
    return new com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundUi(getActivity);
  }
}
