/*
 * Supplies new SmsCodeVerificationRequest.ErrorResultTransformer objects, which take no inputs,
 * for AuthorizeRequestFactory to pass into SmsCodeVerificationRequest.
 */
package com.yandex.passport.internal.network.backend.requests;

public final class AuthorizeRequestBodyFactory implements dagger.internal.Factory<SmsCodeVerificationRequest.ErrorResultTransformer> {
  @Override
  public SmsCodeVerificationRequest.ErrorResultTransformer get() {
    return newInstance();
  }

  public static AuthorizeRequestBodyFactory create() {
    // Every call returns the same factory from InstanceHolder, created lazily on first access.
    return InstanceHolder.INSTANCE;
  }

  public static SmsCodeVerificationRequest.ErrorResultTransformer newInstance() {
    return new SmsCodeVerificationRequest.ErrorResultTransformer();
  }

  private static final class InstanceHolder {
    private static final AuthorizeRequestBodyFactory INSTANCE = new AuthorizeRequestBodyFactory();
  }
}
