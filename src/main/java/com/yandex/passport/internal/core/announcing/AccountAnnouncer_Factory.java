package com.yandex.passport.internal.core.announcing;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountAnnouncer_Factory implements Factory<AccountAnnouncer> {
  private final Provider<Context> setApplicationContextProvider;

  public AccountAnnouncer_Factory(Provider<Context> setApplicationContextProvider) {
    this.setApplicationContextProvider = setApplicationContextProvider;
  }

  @Override
  public AccountAnnouncer get() {
    return newInstance(setApplicationContextProvider.get());
  }

  public static AccountAnnouncer_Factory create(Provider<Context> setApplicationContextProvider) {
    return new AccountAnnouncer_Factory(setApplicationContextProvider);
  }

  public static AccountAnnouncer newInstance(Context setApplicationContext) {
    return new AccountAnnouncer(setApplicationContext);
  }
}
