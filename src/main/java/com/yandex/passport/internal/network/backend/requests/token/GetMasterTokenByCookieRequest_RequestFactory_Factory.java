package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.internal.credentials.EnvironmentCredentialsSource;
import com.yandex.passport.internal.network.CommonBackendQuery;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetMasterTokenByCookieRequest_RequestFactory_Factory implements Factory<GetMasterTokenByCookieRequest.RequestFactory> {
  private final Provider<com.yandex.passport.internal.network.BackendEndpointProvider> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  private final Provider<EnvironmentCredentialsSource> masterCredentialsProvider;

  public GetMasterTokenByCookieRequest_RequestFactory_Factory(Provider<com.yandex.passport.internal.network.BackendEndpointProvider> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider, Provider<EnvironmentCredentialsSource> masterCredentialsProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
    this.masterCredentialsProvider = masterCredentialsProvider;
  }

  @Override
  public GetMasterTokenByCookieRequest.RequestFactory get() {
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get(), masterCredentialsProvider.get());
  }

  public static GetMasterTokenByCookieRequest_RequestFactory_Factory create(Provider<com.yandex.passport.internal.network.BackendEndpointProvider> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider, Provider<EnvironmentCredentialsSource> masterCredentialsProvider) {
    return new GetMasterTokenByCookieRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider, masterCredentialsProvider);
  }

  public static GetMasterTokenByCookieRequest.RequestFactory newInstance(com.yandex.passport.internal.network.BackendEndpointProvider requestCreator, CommonBackendQuery commonBackendQuery, EnvironmentCredentialsSource masterCredentials) {
    return new GetMasterTokenByCookieRequest.RequestFactory(requestCreator, commonBackendQuery, masterCredentials);
  }
}
