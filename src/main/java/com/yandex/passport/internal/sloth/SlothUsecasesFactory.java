/*
 * Creates SlothUrlProviderImpl from four use cases: GetAuthorizationUrlUseCase, the nested
 * RetryingAuthQrUseCase, the nested ShowAuthCodeRetryingUseCase and AccountUseCase. The
 * constructor and create() store one provider per use case; get() resolves all four in that order
 * and passes them to newInstance(), which builds a new SlothUrlProviderImpl on each call.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.usecase.AccountUseCase;
import com.yandex.passport.internal.usecase.AuthQrUseCase.RetryingAuthQrUseCase;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;
import com.yandex.passport.internal.usecase.ShowAuthCodeUseCase.ShowAuthCodeRetryingUseCase;

public final class SlothUsecasesFactory implements dagger.internal.Factory<SlothUrlProviderImpl> {
  /**
   * Source of the GetAuthorizationUrlUseCase, the first argument passed on to
   * SlothUrlProviderImpl.
   */
  private final javax.inject.Provider<GetAuthorizationUrlUseCase> sessionUseCaseProvider;

  /**
   * Source of the RetryingAuthQrUseCase nested in AuthQrUseCase, passed second.
   */
  private final javax.inject.Provider<RetryingAuthQrUseCase> loginUseCaseProvider;

  /**
   * Source of the ShowAuthCodeRetryingUseCase nested in ShowAuthCodeUseCase, passed third.
   */
  private final javax.inject.Provider<ShowAuthCodeRetryingUseCase> tokenUseCaseProvider;

  /**
   * Source of the AccountUseCase, passed last.
   */
  private final javax.inject.Provider<AccountUseCase> accountUseCaseProvider;

  public SlothUsecasesFactory(
      javax.inject.Provider<GetAuthorizationUrlUseCase> sessionUseCaseProvider,
      javax.inject.Provider<RetryingAuthQrUseCase> loginUseCaseProvider,
      javax.inject.Provider<ShowAuthCodeRetryingUseCase> tokenUseCaseProvider,
      javax.inject.Provider<AccountUseCase> accountUseCaseProvider
  ) {
    this.sessionUseCaseProvider = sessionUseCaseProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.tokenUseCaseProvider = tokenUseCaseProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
  }

  public static SlothUsecasesFactory create(
      javax.inject.Provider<GetAuthorizationUrlUseCase> sessionUseCaseProvider,
      javax.inject.Provider<RetryingAuthQrUseCase> loginUseCaseProvider,
      javax.inject.Provider<ShowAuthCodeRetryingUseCase> tokenUseCaseProvider,
      javax.inject.Provider<AccountUseCase> accountUseCaseProvider
  ) {
    return new SlothUsecasesFactory(sessionUseCaseProvider, loginUseCaseProvider, tokenUseCaseProvider, accountUseCaseProvider);
  }

  /**
   * The four argument types differ, so within this class a misordered call is a compile error
   * rather than a silent swap.
   */
  public static SlothUrlProviderImpl newInstance(
      GetAuthorizationUrlUseCase sessionUseCase,
      RetryingAuthQrUseCase loginUseCase,
      ShowAuthCodeRetryingUseCase tokenUseCase,
      AccountUseCase accountUseCase
  ) {
    return new SlothUrlProviderImpl(sessionUseCase, loginUseCase, tokenUseCase, accountUseCase);
  }

  @Override
  public SlothUrlProviderImpl get() {
    // All four providers are resolved before construction, left to right; if any throws, later
    // ones are not queried.
    return this.newInstance(sessionUseCaseProvider.get(), loginUseCaseProvider.get(), tokenUseCaseProvider.get(), accountUseCaseProvider.get());
  }
}
