/*
 * Wraps a BaseUrlDispatcher in a new BackendEndpointProvider. get() takes the dispatcher from the
 * stored Provider and newInstance calls the constructor, so each get() yields a distinct
 * BackendEndpointProvider.
 */
package com.yandex.passport.internal.network;

public final class NetworkEnvironmentFactory implements dagger.internal.Factory<BackendEndpointProvider> {
  /**
   * This Provider is read on every get() and never cached here.
   */
  private final javax.inject.Provider<BaseUrlDispatcher> endpointProvider;

  public NetworkEnvironmentFactory(javax.inject.Provider<BaseUrlDispatcher> endpointProvider) {
    this.endpointProvider = endpointProvider;
  }

  @Override
  public BackendEndpointProvider get() {
    return newInstance(endpointProvider.get());
  }

  public static NetworkEnvironmentFactory create(javax.inject.Provider<BaseUrlDispatcher> endpointProvider) {
    return new NetworkEnvironmentFactory(endpointProvider);
  }

  public static BackendEndpointProvider newInstance(BaseUrlDispatcher endpointProvider) {
    return new BackendEndpointProvider(endpointProvider);
  }
}
