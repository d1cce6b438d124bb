package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase;

/**
 * Builds a SlothAuthDelegate around an AuthByCookieUseCase. Nothing is cached, so every get()
 * yields a new delegate.
 */
public final class AuthorizeSlothFactory implements dagger.internal.Factory<SlothAuthDelegate> {
  private final javax.inject.Provider<AuthByCookieUseCase> authorizeProvider;

  public AuthorizeSlothFactory(javax.inject.Provider<AuthByCookieUseCase> authorizeProvider) {
    this.authorizeProvider = authorizeProvider;
  }

  public static AuthorizeSlothFactory create(javax.inject.Provider<AuthByCookieUseCase> authorizeProvider) {
    return new AuthorizeSlothFactory(authorizeProvider);
  }

  public static SlothAuthDelegate newInstance(AuthByCookieUseCase authorize) {
    return new SlothAuthDelegate(authorize);
  }

  @Override
  public SlothAuthDelegate get() {
    return this.newInstance(authorizeProvider.get());
  }
}
