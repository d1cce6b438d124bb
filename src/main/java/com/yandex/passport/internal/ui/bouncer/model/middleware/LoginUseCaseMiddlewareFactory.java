/*
 * Builds LoginMiddleware around a GetClientTokenUseCase. get pulls the use case from its provider
 * on each call and passes it through newInstance, so this factory never reuses a middleware.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import javax.inject.Provider;
import com.yandex.passport.internal.usecase.GetClientTokenUseCase;
import dagger.internal.Factory;

public final class LoginUseCaseMiddlewareFactory implements Factory<LoginMiddleware> {
  private final Provider<GetClientTokenUseCase> loginUseCaseProvider;
  public LoginUseCaseMiddlewareFactory(Provider<GetClientTokenUseCase> loginUseCaseProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
  }

  public static LoginUseCaseMiddlewareFactory create(
      Provider<GetClientTokenUseCase> loginUseCaseProvider) {
    return new LoginUseCaseMiddlewareFactory(loginUseCaseProvider);
  }

  /**
   * Can be called directly, without a provider, when a GetClientTokenUseCase is already available.
   */
  public static LoginMiddleware newInstance(GetClientTokenUseCase loginUseCase) {
    return new LoginMiddleware(loginUseCase);
  }

  @Override
  public LoginMiddleware get() {
    return newInstance(loginUseCaseProvider.get());
  }
}
