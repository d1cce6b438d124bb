package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.storage.datastore.DataStoreManager;
import com.yandex.passport.internal.storage.datastore.DataStoreManagerImpl;

/**
 * Exposes DataStoreManagerImpl under the DataStoreManager type through DataStoreModule's shared
 * INSTANCE, so consumers depend only on that type.
 */
public final class DatastoreRepositoryFactory implements ni.e_2<DataStoreManager> {
  private final cl.a_2<DataStoreManagerImpl> dataStoreManagerProvider;

  public DatastoreRepositoryFactory(
      cl.a_2<DataStoreManagerImpl> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public DataStoreManager get() {
    // The implementation is fetched on each call and never held here.
    return provideDatastoreRepository(dataStoreManagerProvider.get());
  }

  public static DatastoreRepositoryFactory create(
      cl.a_2<DataStoreManagerImpl> dataStoreManagerProvider) {
    return new DatastoreRepositoryFactory(dataStoreManagerProvider);
  }

  public static DataStoreManager provideDatastoreRepository(
      DataStoreManagerImpl dataStoreManager) {
    return ni.h_2.d(DataStoreModule.INSTANCE.provideDataStoreManager(dataStoreManager));
  }
}
