package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.internal.network.CommonBackendQuery;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MasterTokenRequestFactory implements Factory<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest.RequestFactory> {
  private final Provider<com.yandex.passport.internal.network.BackendEndpointProvider> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public MasterTokenRequestFactory(Provider<com.yandex.passport.internal.network.BackendEndpointProvider> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest.RequestFactory get() {
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static MasterTokenRequestFactory create(Provider<com.yandex.passport.internal.network.BackendEndpointProvider> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new MasterTokenRequestFactory(requestCreatorProvider, commonBackendQueryProvider);
  }

  public static com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest.RequestFactory newInstance(com.yandex.passport.internal.network.BackendEndpointProvider requestCreator, CommonBackendQuery commonBackendQuery) {
    return new com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}
