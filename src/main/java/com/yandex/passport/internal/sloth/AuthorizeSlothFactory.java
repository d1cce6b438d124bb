package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase;

/**
 * Builds a SlothAuthDelegate around an AuthByCookieUseCase. Nothing is cached, so every get()
 * yields a new delegate.
 */
public final class AuthorizeSlothFactory implements ni.e_2<SlothAuthDelegate> {
  private final cl.a_2<AuthByCookieUseCase> authorizeProvider;

  public AuthorizeSlothFactory(cl.a_2<AuthByCookieUseCase> authorizeProvider) {
    this.authorizeProvider = authorizeProvider;
  }

  public static AuthorizeSlothFactory create(cl.a_2<AuthByCookieUseCase> authorizeProvider) {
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
