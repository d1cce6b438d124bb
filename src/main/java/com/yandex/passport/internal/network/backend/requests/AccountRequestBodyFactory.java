/*
 * Supplies new LoginSuggestionsRequest.AccountRequestBody objects, which need no inputs, through a
 * single shared factory instance.
 */
package com.yandex.passport.internal.network.backend.requests;

public final class AccountRequestBodyFactory implements dagger.internal.Factory<LoginSuggestionsRequest.AccountRequestBody> {
  @Override
  public LoginSuggestionsRequest.AccountRequestBody get() {
    return newInstance();
  }

  public static AccountRequestBodyFactory create() {
    // InstanceHolder is loaded on first use, so the shared factory is created lazily and once,
    // under thread-safe class initialization.
    return InstanceHolder.INSTANCE;
  }

  public static LoginSuggestionsRequest.AccountRequestBody newInstance() {
    return new LoginSuggestionsRequest.AccountRequestBody();
  }

  private static final class InstanceHolder {
    private static final AccountRequestBodyFactory INSTANCE = new AccountRequestBodyFactory();
  }
}
