package com.yandex.passport.internal.network.backend.requests.token;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetMasterTokenByCookieRequest_ResponseTransformer_Factory implements Factory<GetMasterTokenByCookieRequest.ResponseTransformer> {
  public GetMasterTokenByCookieRequest_ResponseTransformer_Factory() {
  }

  @Override
  public GetMasterTokenByCookieRequest.ResponseTransformer get() {
    return newInstance();
  }

  public static GetMasterTokenByCookieRequest_ResponseTransformer_Factory create() {
    return new GetMasterTokenByCookieRequest_ResponseTransformer_Factory();
  }

  public static GetMasterTokenByCookieRequest.ResponseTransformer newInstance() {
    return new GetMasterTokenByCookieRequest.ResponseTransformer();
  }
}
