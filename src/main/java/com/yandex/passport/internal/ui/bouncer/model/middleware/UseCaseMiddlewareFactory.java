/*
 * Produces SetCurrentAccountMiddleware around a SelectAccountUseCase. create wraps the use case
 * provider, and get resolves it and passes it to newInstance, the only place the middleware is
 * constructed.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import javax.inject.Provider;
import com.yandex.passport.internal.usecase.SelectAccountUseCase;
import dagger.internal.Factory;

public final class UseCaseMiddlewareFactory implements Factory<SetCurrentAccountMiddleware> {
  private final Provider<SelectAccountUseCase> useCaseProvider;
  public UseCaseMiddlewareFactory(Provider<SelectAccountUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  public static UseCaseMiddlewareFactory create(Provider<SelectAccountUseCase> useCaseProvider) {
    return new UseCaseMiddlewareFactory(useCaseProvider);
  }

  public static SetCurrentAccountMiddleware newInstance(SelectAccountUseCase useCase) {
    return new SetCurrentAccountMiddleware(useCase);
  }

  @Override
  public SetCurrentAccountMiddleware get() {
    // Returns a new SetCurrentAccountMiddleware on every call, resolving the provider again each
    // time.
    return newInstance(useCaseProvider.get());
  }
}
