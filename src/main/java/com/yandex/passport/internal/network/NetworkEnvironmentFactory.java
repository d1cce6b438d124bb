package com.yandex.passport.internal.network;

/**
 * Wraps a BaseUrlDispatcher in a new BackendEndpointProvider on every get(). The supplier is typed
 * as BaseUrlDispatcher, not DefaultBaseUrlDispatcher.
 */
public final class NetworkEnvironmentFactory implements ni.e_2<BackendEndpointProvider> {
  private final cl.a_2<BaseUrlDispatcher> endpointProvider;

  public NetworkEnvironmentFactory(cl.a_2<BaseUrlDispatcher> endpointProvider) {
    this.endpointProvider = endpointProvider;
  }

  @Override
  public BackendEndpointProvider get() {
    return newInstance(endpointProvider.get());
  }

  public static NetworkEnvironmentFactory create(cl.a_2<BaseUrlDispatcher> endpointProvider) {
    return new NetworkEnvironmentFactory(endpointProvider);
  }

  public static BackendEndpointProvider newInstance(BaseUrlDispatcher endpointProvider) {
    return new BackendEndpointProvider(endpointProvider);
  }
}
