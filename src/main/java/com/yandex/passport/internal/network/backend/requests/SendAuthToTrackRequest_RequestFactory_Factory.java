package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SendAuthToTrackRequest_RequestFactory_Factory implements Factory<SendAuthToTrackRequest.RequestFactory> {
  private final Provider<com.yandex.passport.internal.network.BackendEndpointProvider> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public SendAuthToTrackRequest_RequestFactory_Factory(Provider<com.yandex.passport.internal.network.BackendEndpointProvider> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public SendAuthToTrackRequest.RequestFactory get() {
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static SendAuthToTrackRequest_RequestFactory_Factory create(Provider<com.yandex.passport.internal.network.BackendEndpointProvider> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new SendAuthToTrackRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  public static SendAuthToTrackRequest.RequestFactory newInstance(com.yandex.passport.internal.network.BackendEndpointProvider requestCreator, CommonBackendQuery commonBackendQuery) {
    return new SendAuthToTrackRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}
