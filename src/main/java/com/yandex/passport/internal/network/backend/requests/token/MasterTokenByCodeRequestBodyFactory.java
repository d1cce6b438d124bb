package com.yandex.passport.internal.network.backend.requests.token;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MasterTokenByCodeRequestBodyFactory implements Factory<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest.ResponseTransformer> {
  public MasterTokenByCodeRequestBodyFactory() {
  }

  @Override
  public com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest.ResponseTransformer get() {
    return newInstance();
  }

  public static MasterTokenByCodeRequestBodyFactory create() {
    return new MasterTokenByCodeRequestBodyFactory();
  }

  public static com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest.ResponseTransformer newInstance() {
    return new com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest.ResponseTransformer();
  }
}
