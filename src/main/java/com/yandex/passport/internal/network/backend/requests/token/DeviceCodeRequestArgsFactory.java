package com.yandex.passport.internal.network.backend.requests.token;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceCodeRequestArgsFactory implements Factory<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.ResultTransformer> {
  public DeviceCodeRequestArgsFactory() {
  }

  @Override
  public com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.ResultTransformer get() {
    return newInstance();
  }

  public static DeviceCodeRequestArgsFactory create() {
    return new DeviceCodeRequestArgsFactory();
  }

  public static com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.ResultTransformer newInstance() {
    return new com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.ResultTransformer();
  }
}
