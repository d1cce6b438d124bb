package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

/**
 * Supplies a new ListRequest.ListParams per get(), from the endpoint provider and common query
 * resolved at that call.
 */
public final class ResultRequestFactory implements ni.e_2<ListRequest.ListParams> {
  private final cl.a_2<BackendEndpointProvider> apiClientProvider;

  private final cl.a_2<CommonBackendQuery> configProvider;

  public ResultRequestFactory(cl.a_2<BackendEndpointProvider> apiClientProvider,
      cl.a_2<CommonBackendQuery> configProvider) {
    this.apiClientProvider = apiClientProvider;
    this.configProvider = configProvider;
  }

  public static ResultRequestFactory create(
      cl.a_2<BackendEndpointProvider> apiClientProvider,
      cl.a_2<CommonBackendQuery> configProvider) {
    return new ResultRequestFactory(apiClientProvider, configProvider);
  }

  /**
   * Static path for callers that already hold both values; their differing types make a swap a
   * compile error.
   */
  public static ListRequest.ListParams newInstance(BackendEndpointProvider apiClientProvider,
      CommonBackendQuery configProvider) {
    return new ListRequest.ListParams(apiClientProvider, configProvider);
  }

  @Override
  public ListRequest.ListParams get() {
    return newInstance(apiClientProvider.get(), configProvider.get());
  }
}
