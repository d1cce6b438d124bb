/*
 * Dependency-free Dagger factory that yields a new AuthorizeByPasswordRequest.ResultTransformer
 * per get(); the factory object itself is a single lazily built instance.
 */
package com.yandex.passport.internal.network.backend.requests;

public final class NoArgRequestFactory implements dagger.internal.Factory<AuthorizeByPasswordRequest.ResultTransformer> {
  public static NoArgRequestFactory getInstance() {
    return NoArgRequestFactory.SingletonHolder.INSTANCE;
  }

  public static AuthorizeByPasswordRequest.ResultTransformer newInstance() {
    return new AuthorizeByPasswordRequest.ResultTransformer();
  }

  @Override
  public AuthorizeByPasswordRequest.ResultTransformer get() {
    return newInstance();
  }

  private static final class SingletonHolder {
    /**
     * Created when getInstance first touches this holder class, and reused for every later call.
     */
    private static final NoArgRequestFactory INSTANCE = new NoArgRequestFactory();
  }
}
