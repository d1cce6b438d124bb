/*
 * Supplies new LoginValidationRequest.RegisterRequestBody objects, which take no inputs, for
 * RegisterRequestFactory to pass into each LoginValidationRequest.
 */
package com.yandex.passport.internal.network.backend.requests;

public final class RegisterRequestBodyFactory implements dagger.internal.Factory<LoginValidationRequest.RegisterRequestBody> {
  @Override
  public LoginValidationRequest.RegisterRequestBody get() {
    return newInstance();
  }

  public static RegisterRequestBodyFactory create() {
    // The shared factory lives in InstanceHolder and is created lazily, once, when that class is
    // first used.
    return InstanceHolder.INSTANCE;
  }

  public static LoginValidationRequest.RegisterRequestBody newInstance() {
    return new LoginValidationRequest.RegisterRequestBody();
  }

  private static final class InstanceHolder {
    private static final RegisterRequestBodyFactory INSTANCE = new RegisterRequestBodyFactory();
  }
}
