package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.internal.credentials.EnvironmentCredentialsSource;
import com.yandex.passport.internal.network.CommonBackendQuery;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MasterTokenByTrackIdRequestArgsFactory implements Factory<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByTrackIdRequest.RequestFactory> {
  private final Provider<com.yandex.passport.internal.network.BackendEndpointProvider> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  private final Provider<EnvironmentCredentialsSource> masterCredentialsProvider;

  public MasterTokenByTrackIdRequestArgsFactory(Provider<com.yandex.passport.internal.network.BackendEndpointProvider> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider, Provider<EnvironmentCredentialsSource> masterCredentialsProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
    this.masterCredentialsProvider = masterCredentialsProvider;
  }

  @Override
  public com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByTrackIdRequest.RequestFactory get() {
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get(), masterCredentialsProvider.get());
  }

  public static MasterTokenByTrackIdRequestArgsFactory create(Provider<com.yandex.passport.internal.network.BackendEndpointProvider> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider, Provider<EnvironmentCredentialsSource> masterCredentialsProvider) {
    return new MasterTokenByTrackIdRequestArgsFactory(requestCreatorProvider, commonBackendQueryProvider, masterCredentialsProvider);
  }

  public static com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByTrackIdRequest.RequestFactory newInstance(com.yandex.passport.internal.network.BackendEndpointProvider requestCreator, CommonBackendQuery commonBackendQuery, EnvironmentCredentialsSource masterCredentials) {
    return new com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByTrackIdRequest.RequestFactory(requestCreator, commonBackendQuery, masterCredentials);
  }
}
