/*
 * Supplies SlothBaseUrlProvider objects to Dagger: get() fetches a BaseUrlDispatcher from the
 * stored provider at call time and hands it to the static newInstance(), which constructs a new
 * SlothBaseUrlProvider on each call.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.network.BaseUrlDispatcher;

public final class NetworkSlothFactory implements dagger.internal.Factory<SlothBaseUrlProvider> {
  private final javax.inject.Provider<BaseUrlDispatcher> networkProvider;

  public NetworkSlothFactory(javax.inject.Provider<BaseUrlDispatcher> networkProvider) {
    this.networkProvider = networkProvider;
  }

  public static NetworkSlothFactory create(javax.inject.Provider<BaseUrlDispatcher> networkProvider) {
    return new NetworkSlothFactory(networkProvider);
  }

  public static SlothBaseUrlProvider newInstance(BaseUrlDispatcher network) {
    return new SlothBaseUrlProvider(network);
  }

  @Override
  public SlothBaseUrlProvider get() {
    // The dispatcher is resolved lazily on each call, so the provider's own scope decides whether
    // instances share it.
    return this.newInstance(networkProvider.get());
  }
}
