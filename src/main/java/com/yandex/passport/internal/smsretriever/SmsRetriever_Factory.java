package com.yandex.passport.internal.smsretriever;

import android.content.Context;
import com.yandex.passport.internal.storage.PreferenceStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SmsRetriever_Factory implements Factory<SmsRetriever> {
  private final Provider<Context> setApplicationContextProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  public SmsRetriever_Factory(Provider<Context> setApplicationContextProvider, Provider<PreferenceStorage> preferenceStorageProvider) {
    this.setApplicationContextProvider = setApplicationContextProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public SmsRetriever get() {
    return newInstance(setApplicationContextProvider.get(), preferenceStorageProvider.get());
  }

  public static SmsRetriever_Factory create(Provider<Context> setApplicationContextProvider, Provider<PreferenceStorage> preferenceStorageProvider) {
    return new SmsRetriever_Factory(setApplicationContextProvider, preferenceStorageProvider);
  }

  public static SmsRetriever newInstance(Context setApplicationContext, PreferenceStorage preferenceStorage) {
    return new SmsRetriever(setApplicationContext, preferenceStorage);
  }
}
