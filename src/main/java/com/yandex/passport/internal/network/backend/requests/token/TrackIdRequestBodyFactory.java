package com.yandex.passport.internal.network.backend.requests.token;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrackIdRequestBodyFactory implements Factory<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByTrackIdRequest.TokenResultTransformer> {
  public TrackIdRequestBodyFactory() {
  }

  @Override
  public com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByTrackIdRequest.TokenResultTransformer get() {
    return newInstance();
  }

  public static TrackIdRequestBodyFactory create() {
    return new TrackIdRequestBodyFactory();
  }

  public static com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByTrackIdRequest.TokenResultTransformer newInstance() {
    return new com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByTrackIdRequest.TokenResultTransformer();
  }
}
