/*
 * Dependency-free Dagger factory that hands out a new
 * GetCodeByCookieRequest.GetCodeByCookieResultTransformer per get(), the transformer type
 * TokenRequestFactory2 takes a provider of.
 */
package com.yandex.passport.internal.network.backend.requests;

public final class SimpleRequestFactory implements dagger.internal.Factory<GetCodeByCookieRequest.GetCodeByCookieResultTransformer> {
  public static SimpleRequestFactory getInstance() {
    return SimpleRequestFactory.SingletonHolder.INSTANCE;
  }

  public static GetCodeByCookieRequest.GetCodeByCookieResultTransformer newInstance() {
    return new GetCodeByCookieRequest.GetCodeByCookieResultTransformer();
  }

  @Override
  public GetCodeByCookieRequest.GetCodeByCookieResultTransformer get() {
    return newInstance();
  }

  private static final class SingletonHolder {
    /**
     * Built once, when getInstance first loads this holder class.
     */
    private static final SimpleRequestFactory INSTANCE = new SimpleRequestFactory();
  }
}
