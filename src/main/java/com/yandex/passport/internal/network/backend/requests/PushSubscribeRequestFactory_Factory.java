package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PushSubscribeRequestFactory_Factory implements Factory<PushSubscribeRequest.RequestFactory> {
  private final Provider<com.yandex.passport.internal.network.BackendEndpointProvider> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public PushSubscribeRequestFactory_Factory(Provider<com.yandex.passport.internal.network.BackendEndpointProvider> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public PushSubscribeRequest.RequestFactory get() {
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static PushSubscribeRequestFactory_Factory create(Provider<com.yandex.passport.internal.network.BackendEndpointProvider> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new PushSubscribeRequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  public static PushSubscribeRequest.RequestFactory newInstance(com.yandex.passport.internal.network.BackendEndpointProvider requestCreator, CommonBackendQuery commonBackendQuery) {
    return new PushSubscribeRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}
