/*
 * Exposes DataStoreManagerImpl as the DataStoreManager interface by routing it through
 * DataStoreModule.INSTANCE.provideDataStoreManager. get resolves the implementation from its
 * provider on each call.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.storage.datastore.DataStoreManager;
import com.yandex.passport.internal.storage.datastore.DataStoreManagerImpl;

public final class DatastoreRepositoryFactory implements dagger.internal.Factory<DataStoreManager> {
  private final javax.inject.Provider<DataStoreManagerImpl> dataStoreManagerProvider;

  public DatastoreRepositoryFactory(
      javax.inject.Provider<DataStoreManagerImpl> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public DataStoreManager get() {
    return provideDatastoreRepository(dataStoreManagerProvider.get());
  }

  public static DatastoreRepositoryFactory create(
      javax.inject.Provider<DataStoreManagerImpl> dataStoreManagerProvider) {
    return new DatastoreRepositoryFactory(dataStoreManagerProvider);
  }

  public static DataStoreManager provideDatastoreRepository(
      DataStoreManagerImpl dataStoreManager) {
    // A null from the module method is turned into a NullPointerException here, so get never
    // returns a null DataStoreManager.
    return dagger.internal.Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideDataStoreManager(dataStoreManager));
  }
}
