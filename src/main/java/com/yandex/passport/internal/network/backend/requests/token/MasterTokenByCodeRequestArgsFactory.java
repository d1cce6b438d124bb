package com.yandex.passport.internal.network.backend.requests.token;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MasterTokenByCodeRequestArgsFactory implements Factory<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest.ResultTransformer> {
  public MasterTokenByCodeRequestArgsFactory() {
  }

  @Override
  public com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest.ResultTransformer get() {
    return newInstance();
  }

  public static MasterTokenByCodeRequestArgsFactory create() {
    return new MasterTokenByCodeRequestArgsFactory();
  }

  public static com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest.ResultTransformer newInstance() {
    return new com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest.ResultTransformer();
  }
}
