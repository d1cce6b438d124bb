package com.yandex.passport.internal.network.backend.requests.token;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceCodeRequestHeadersFactory implements Factory<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.ResponseTransformer> {
  public DeviceCodeRequestHeadersFactory() {
  }

  @Override
  public com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.ResponseTransformer get() {
    return newInstance();
  }

  public static DeviceCodeRequestHeadersFactory create() {
    return new DeviceCodeRequestHeadersFactory();
  }

  public static com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.ResponseTransformer newInstance() {
    return new com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.ResponseTransformer();
  }
}
