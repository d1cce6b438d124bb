package com.yandex.passport.internal.storage.datastore;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DataStoreManagerImpl_Factory implements Factory<DataStoreManagerImpl> {
  private final Provider<DataStore<Preferences>> provideDataStoreProvider;

  public DataStoreManagerImpl_Factory(Provider<DataStore<Preferences>> provideDataStoreProvider) {
    this.provideDataStoreProvider = provideDataStoreProvider;
  }

  @Override
  public DataStoreManagerImpl get() {
    return newInstance(provideDataStoreProvider.get());
  }

  public static DataStoreManagerImpl_Factory create(Provider<DataStore<Preferences>> provideDataStoreProvider) {
    return new DataStoreManagerImpl_Factory(provideDataStoreProvider);
  }

  public static DataStoreManagerImpl newInstance(DataStore<Preferences> provideDataStore) {
    return new DataStoreManagerImpl(provideDataStore);
  }
}
