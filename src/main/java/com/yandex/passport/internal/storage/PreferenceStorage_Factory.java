package com.yandex.passport.internal.storage;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PreferenceStorage_Factory implements Factory<PreferenceStorage> {
  private final Provider<Context> setApplicationContextProvider;

  public PreferenceStorage_Factory(Provider<Context> setApplicationContextProvider) {
    this.setApplicationContextProvider = setApplicationContextProvider;
  }

  @Override
  public PreferenceStorage get() {
    return newInstance(setApplicationContextProvider.get());
  }

  public static PreferenceStorage_Factory create(Provider<Context> setApplicationContextProvider) {
    return new PreferenceStorage_Factory(setApplicationContextProvider);
  }

  public static PreferenceStorage newInstance(Context setApplicationContext) {
    return new PreferenceStorage(setApplicationContext);
  }
}
