package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager;
import com.yandex.passport.internal.network.backend.MasterTokenTombstoneManagerImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkModule_ProvideMasterTokenTombstoneManagerFactory implements Factory<MasterTokenTombstoneManager> {
  private final NetworkModule module;

  private final Provider<MasterTokenTombstoneManagerImpl> masterTokenTombstoneManagerImplProvider;

  public NetworkModule_ProvideMasterTokenTombstoneManagerFactory(NetworkModule module, Provider<MasterTokenTombstoneManagerImpl> masterTokenTombstoneManagerImplProvider) {
    this.module = module;
    this.masterTokenTombstoneManagerImplProvider = masterTokenTombstoneManagerImplProvider;
  }

  @Override
  public MasterTokenTombstoneManager get() {
    return newInstance(module, masterTokenTombstoneManagerImplProvider.get());
  }

  public static NetworkModule_ProvideMasterTokenTombstoneManagerFactory create(NetworkModule module, Provider<MasterTokenTombstoneManagerImpl> masterTokenTombstoneManagerImplProvider) {
    return new NetworkModule_ProvideMasterTokenTombstoneManagerFactory(module, masterTokenTombstoneManagerImplProvider);
  }

  public static MasterTokenTombstoneManager newInstance(NetworkModule instance, MasterTokenTombstoneManagerImpl masterTokenTombstoneManagerImpl) {
    return instance.bindBackendRequester(masterTokenTombstoneManagerImpl);
  }
}
