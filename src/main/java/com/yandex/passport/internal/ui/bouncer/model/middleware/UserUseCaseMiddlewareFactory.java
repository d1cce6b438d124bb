/*
 * Builds UserMiddleware around a DeleteAccountUseCase taken from its provider. get repeats the
 * lookup and construction on each call, and newInstance serves callers that hold the use case
 * directly.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import javax.inject.Provider;
import com.yandex.passport.internal.usecase.DeleteAccountUseCase;
import dagger.internal.Factory;

public final class UserUseCaseMiddlewareFactory implements Factory<UserMiddleware> {
  /**
   * Resolved only inside get, never in the constructor or in create.
   */
  private final Provider<DeleteAccountUseCase> userUseCaseProvider;
  public UserUseCaseMiddlewareFactory(Provider<DeleteAccountUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static UserUseCaseMiddlewareFactory create(
      Provider<DeleteAccountUseCase> userUseCaseProvider) {
    return new UserUseCaseMiddlewareFactory(userUseCaseProvider);
  }

  public static UserMiddleware newInstance(DeleteAccountUseCase userUseCase) {
    return new UserMiddleware(userUseCase);
  }

  @Override
  public UserMiddleware get() {
    return newInstance(userUseCaseProvider.get());
  }
}
