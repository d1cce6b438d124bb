/*
 * Dependency-free Dagger factory that returns a new
 * GetClientTokenByMasterTokenRequest.ResponseTransformer on every get(); the factory itself is a
 * lazily created singleton.
 */
package com.yandex.passport.internal.network.backend.requests;

public final class EmptyRequestFactory implements dagger.internal.Factory<GetClientTokenByMasterTokenRequest.ResponseTransformer> {
  public static EmptyRequestFactory getInstance() {
    return EmptyRequestFactory.SingletonHolder.INSTANCE;
  }

  public static GetClientTokenByMasterTokenRequest.ResponseTransformer newInstance() {
    return new GetClientTokenByMasterTokenRequest.ResponseTransformer();
  }

  @Override
  public GetClientTokenByMasterTokenRequest.ResponseTransformer get() {
    return newInstance();
  }

  private static final class SingletonHolder {
    /**
     * Built when getInstance first loads this holder class, so every caller of getInstance gets
     * this one factory.
     */
    private static final EmptyRequestFactory INSTANCE = new EmptyRequestFactory();
  }
}
