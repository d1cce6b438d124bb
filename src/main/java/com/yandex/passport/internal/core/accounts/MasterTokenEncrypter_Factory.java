package com.yandex.passport.internal.core.accounts;

import android.content.Context;
import com.yandex.passport.internal.storage.PreferenceStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MasterTokenEncrypter_Factory implements Factory<MasterTokenEncrypter> {
  private final Provider<Context> setApplicationContextProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  public MasterTokenEncrypter_Factory(Provider<Context> setApplicationContextProvider, Provider<PreferenceStorage> preferenceStorageProvider) {
    this.setApplicationContextProvider = setApplicationContextProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public MasterTokenEncrypter get() {
    return newInstance(setApplicationContextProvider.get(), preferenceStorageProvider.get());
  }

  public static MasterTokenEncrypter_Factory create(Provider<Context> setApplicationContextProvider, Provider<PreferenceStorage> preferenceStorageProvider) {
    return new MasterTokenEncrypter_Factory(setApplicationContextProvider, preferenceStorageProvider);
  }

  public static MasterTokenEncrypter newInstance(Context setApplicationContext, PreferenceStorage preferenceStorage) {
    return new MasterTokenEncrypter(setApplicationContext, preferenceStorage);
  }
}
