package com.yandex.passport.internal.ui.bouncer.roundabout.items;

import android.app.Activity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountSlabFactory implements Factory<AccountSlab> {
  private final Provider<Activity> getActivityProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.roundabout.DeleteAccountDialog> accountDeleteDialogProvider;

  public AccountSlabFactory(Provider<Activity> getActivityProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider, Provider<com.yandex.passport.internal.ui.bouncer.roundabout.DeleteAccountDialog> accountDeleteDialogProvider) {
    this.getActivityProvider = getActivityProvider;
    this.bouncerWishSourceProvider = bouncerWishSourceProvider;
    this.accountDeleteDialogProvider = accountDeleteDialogProvider;
  }

  @Override
  public AccountSlab get() {
    return newInstance(getActivityProvider.get(), bouncerWishSourceProvider.get(), accountDeleteDialogProvider.get());
  }

  public static AccountSlabFactory create(Provider<Activity> getActivityProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider, Provider<com.yandex.passport.internal.ui.bouncer.roundabout.DeleteAccountDialog> accountDeleteDialogProvider) {
    return new AccountSlabFactory(getActivityProvider, bouncerWishSourceProvider, accountDeleteDialogProvider);
  }

  public static AccountSlab newInstance(Activity getActivity, com.yandex.passport.internal.ui.bouncer.BouncerWishSource bouncerWishSource, com.yandex.passport.internal.ui.bouncer.roundabout.DeleteAccountDialog accountDeleteDialog) {
    return new AccountSlab(getActivity, bouncerWishSource, accountDeleteDialog);
  }
}
