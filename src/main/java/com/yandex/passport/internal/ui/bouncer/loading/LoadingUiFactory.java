package com.yandex.passport.internal.ui.bouncer.loading;

import android.app.Activity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoadingUiFactory implements Factory<com.yandex.passport.internal.ui.bouncer.loading.LoadingUi> {
  private final Provider<Activity> getActivityProvider;

  public LoadingUiFactory(Provider<Activity> getActivityProvider) {
    this.getActivityProvider = getActivityProvider;
  }

  @Override
  public com.yandex.passport.internal.ui.bouncer.loading.LoadingUi get() {
    return newInstance(getActivityProvider.get());
  }

  public static LoadingUiFactory create(Provider<Activity> getActivityProvider) {
    return new LoadingUiFactory(getActivityProvider);
  }

  public static com.yandex.passport.internal.ui.bouncer.loading.LoadingUi newInstance(Activity getActivity) {
    return new com.yandex.passport.internal.ui.bouncer.loading.LoadingUi(getActivity);
  }
}
