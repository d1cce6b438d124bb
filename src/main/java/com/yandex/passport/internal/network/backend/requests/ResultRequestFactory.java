/*
 * Dagger factory that builds a new ListRequest.ListParams from the BackendEndpointProvider and
 * CommonBackendQuery resolved on each get(); ListRequestFactory in this package takes a provider
 * of that type.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

public final class ResultRequestFactory implements dagger.internal.Factory<ListRequest.ListParams> {
  private final javax.inject.Provider<BackendEndpointProvider> apiClientProvider;

  private final javax.inject.Provider<CommonBackendQuery> configProvider;

  public ResultRequestFactory(javax.inject.Provider<BackendEndpointProvider> apiClientProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    this.apiClientProvider = apiClientProvider;
    this.configProvider = configProvider;
  }

  public static ResultRequestFactory create(
      javax.inject.Provider<BackendEndpointProvider> apiClientProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    return new ResultRequestFactory(apiClientProvider, configProvider);
  }

  public static ListRequest.ListParams newInstance(BackendEndpointProvider apiClientProvider,
      CommonBackendQuery configProvider) {
    // Direct path for callers that already hold both dependencies; the order must be endpoint
    // provider, then query.
    return new ListRequest.ListParams(apiClientProvider, configProvider);
  }

  @Override
  public ListRequest.ListParams get() {
    // Providers are read at call time, endpoint provider first, and the result is never kept here.
    return newInstance(apiClientProvider.get(), configProvider.get());
  }
}
