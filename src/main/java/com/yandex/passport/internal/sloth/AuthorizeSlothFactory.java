/*
 * Dagger factory that turns a provider of AuthByCookieUseCase into SlothAuthDelegateImpl objects:
 * create() wraps the provider, and get() pulls a use case from it and passes it through the static
 * newInstance().
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase;

/**
 * Builds a SlothAuthDelegateImpl around an AuthByCookieUseCase. Nothing is cached, so every get()
 * yields a new delegate.
 */
public final class AuthorizeSlothFactory implements dagger.internal.Factory<SlothAuthDelegateImpl> {
  private final javax.inject.Provider<AuthByCookieUseCase> authorizeProvider;

  public AuthorizeSlothFactory(javax.inject.Provider<AuthByCookieUseCase> authorizeProvider) {
    this.authorizeProvider = authorizeProvider;
  }

  public static AuthorizeSlothFactory create(javax.inject.Provider<AuthByCookieUseCase> authorizeProvider) {
    return new AuthorizeSlothFactory(authorizeProvider);
  }

  /**
   * Static, so a caller that already holds a use case can build the delegate without going through
   * a provider.
   */
  public static SlothAuthDelegateImpl newInstance(AuthByCookieUseCase authorize) {
    return new SlothAuthDelegateImpl(authorize);
  }

  @Override
  public SlothAuthDelegateImpl get() {
    // The use case is fetched here rather than in the constructor.
    return this.newInstance(authorizeProvider.get());
  }
}
