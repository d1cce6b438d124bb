/*
 * Builds LoginSuggestionsRequest.AccountRequestParams from a BackendEndpointProvider and a
 * CommonBackendQuery, the same two inputs the other request-params factories here use. get() reads
 * the endpoint provider, then the query provider, and passes both to newInstance, which calls the
 * constructor. Each call returns a new params object.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

public final class AccountRequestParamsFactory implements dagger.internal.Factory<LoginSuggestionsRequest.AccountRequestParams> {
  private final javax.inject.Provider<BackendEndpointProvider> environmentProvider;

  private final javax.inject.Provider<CommonBackendQuery> configProvider;

  public AccountRequestParamsFactory(javax.inject.Provider<BackendEndpointProvider> environmentProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    this.environmentProvider = environmentProvider;
    this.configProvider = configProvider;
  }

  @Override
  public LoginSuggestionsRequest.AccountRequestParams get() {
    return newInstance(environmentProvider.get(), configProvider.get());
  }

  public static AccountRequestParamsFactory create(
      javax.inject.Provider<BackendEndpointProvider> environmentProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    return new AccountRequestParamsFactory(environmentProvider, configProvider);
  }

  public static LoginSuggestionsRequest.AccountRequestParams newInstance(BackendEndpointProvider environmentProvider,
      CommonBackendQuery configProvider) {
    // The parameter names end in Provider, but these are the resolved values. The constructor
    // takes the endpoint first, then the query.
    return new LoginSuggestionsRequest.AccountRequestParams(environmentProvider, configProvider);
  }
}
