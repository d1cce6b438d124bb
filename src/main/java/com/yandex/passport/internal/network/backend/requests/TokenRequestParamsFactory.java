package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

/**
 * Supplies the GetChildrenInfoRequest.RequestFactory that TokenRequestFactory consumes. It is
 * built from the endpoint provider and the common query.
 */
public final class TokenRequestParamsFactory implements ni.e_2<GetChildrenInfoRequest.RequestFactory> {
  private final cl.a_2<BackendEndpointProvider> environmentProvider;

  private final cl.a_2<CommonBackendQuery> configProvider;

  public TokenRequestParamsFactory(cl.a_2<BackendEndpointProvider> environmentProvider,
      cl.a_2<CommonBackendQuery> configProvider) {
    this.environmentProvider = environmentProvider;
    this.configProvider = configProvider;
  }

  @Override
  public GetChildrenInfoRequest.RequestFactory get() {
    // Each call yields a new RequestFactory built from the suppliers' current values.
    return newInstance(environmentProvider.get(), configProvider.get());
  }

  public static TokenRequestParamsFactory create(
      cl.a_2<BackendEndpointProvider> environmentProvider,
      cl.a_2<CommonBackendQuery> configProvider) {
    return new TokenRequestParamsFactory(environmentProvider, configProvider);
  }

  public static GetChildrenInfoRequest.RequestFactory newInstance(BackendEndpointProvider environmentProvider,
      CommonBackendQuery configProvider) {
    return new GetChildrenInfoRequest.RequestFactory(environmentProvider, configProvider);
  }
}
