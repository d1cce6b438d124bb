/*
 * Builds MasterTokenTombstoneManagerImpl objects from a DataStoreManager and an
 * ApplicationDetailsProvider. get() reads both stored Providers and newInstance calls the
 * constructor with them, datastore first. create() wraps the two providers.
 */
package com.yandex.passport.internal.network.backend;

import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.storage.datastore.DataStoreManager;

public final class BackendClientFactory implements dagger.internal.Factory<MasterTokenTombstoneManagerImpl> {
  /**
   * This factory keeps no instance of its own, so each get() builds a new manager around whatever
   * DataStoreManager this Provider returns.
   */
  private final javax.inject.Provider<DataStoreManager> datastoreProvider;

  private final javax.inject.Provider<ApplicationDetailsProvider> settingsProvider;

  public BackendClientFactory(javax.inject.Provider<DataStoreManager> datastoreProvider,
      javax.inject.Provider<ApplicationDetailsProvider> settingsProvider) {
    this.datastoreProvider = datastoreProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public MasterTokenTombstoneManagerImpl get() {
    return newInstance(datastoreProvider.get(), settingsProvider.get());
  }

  public static BackendClientFactory create(javax.inject.Provider<DataStoreManager> datastoreProvider,
      javax.inject.Provider<ApplicationDetailsProvider> settingsProvider) {
    return new BackendClientFactory(datastoreProvider, settingsProvider);
  }

  public static MasterTokenTombstoneManagerImpl newInstance(DataStoreManager datastoreProvider,
      ApplicationDetailsProvider settingsProvider) {
    return new MasterTokenTombstoneManagerImpl(datastoreProvider, settingsProvider);
  }
}
