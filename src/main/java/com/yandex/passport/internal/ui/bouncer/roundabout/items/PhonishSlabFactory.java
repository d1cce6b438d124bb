package com.yandex.passport.internal.ui.bouncer.roundabout.items;

import android.app.Activity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PhonishSlabFactory implements Factory<PhonishSlab> {
  private final Provider<Activity> getActivityProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.roundabout.DeleteAccountDialog> accountDeleteDialogProvider;

  public PhonishSlabFactory(Provider<Activity> getActivityProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider, Provider<com.yandex.passport.internal.ui.bouncer.roundabout.DeleteAccountDialog> accountDeleteDialogProvider) {
    this.getActivityProvider = getActivityProvider;
    this.bouncerWishSourceProvider = bouncerWishSourceProvider;
    this.accountDeleteDialogProvider = accountDeleteDialogProvider;
  }

  @Override
  public PhonishSlab get() {
    return newInstance(getActivityProvider.get(), bouncerWishSourceProvider.get(), accountDeleteDialogProvider.get());
  }

  public static PhonishSlabFactory create(Provider<Activity> getActivityProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider, Provider<com.yandex.passport.internal.ui.bouncer.roundabout.DeleteAccountDialog> accountDeleteDialogProvider) {
    return new PhonishSlabFactory(getActivityProvider, bouncerWishSourceProvider, accountDeleteDialogProvider);
  }

  public static PhonishSlab newInstance(Activity getActivity, com.yandex.passport.internal.ui.bouncer.BouncerWishSource bouncerWishSource, com.yandex.passport.internal.ui.bouncer.roundabout.DeleteAccountDialog accountDeleteDialog) {
    return new PhonishSlab(getActivity, bouncerWishSource, accountDeleteDialog);
  }
}
