package com.yandex.passport.internal.ui.bouncer.roundabout;

import android.app.Activity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountDeleteDialogFactory implements Factory<com.yandex.passport.internal.ui.bouncer.roundabout.DeleteAccountDialog> {
  private final Provider<Activity> getActivityProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider;

  public AccountDeleteDialogFactory(Provider<Activity> getActivityProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider) {
    this.getActivityProvider = getActivityProvider;
    this.bouncerWishSourceProvider = bouncerWishSourceProvider;
  }

  @Override
  public com.yandex.passport.internal.ui.bouncer.roundabout.DeleteAccountDialog get() {
    return newInstance(getActivityProvider.get(), bouncerWishSourceProvider.get());
  }

  public static AccountDeleteDialogFactory create(Provider<Activity> getActivityProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider) {
    return new AccountDeleteDialogFactory(getActivityProvider, bouncerWishSourceProvider);
  }

  public static com.yandex.passport.internal.ui.bouncer.roundabout.DeleteAccountDialog newInstance(Activity getActivity, com.yandex.passport.internal.ui.bouncer.BouncerWishSource bouncerWishSource) {
    return new com.yandex.passport.internal.ui.bouncer.roundabout.DeleteAccountDialog(getActivity, bouncerWishSource);
  }
}
