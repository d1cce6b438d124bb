package com.yandex.passport.internal.usecase.authorize;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.network.backend.requests.AuthorizeByPasswordRequest;
import com.yandex.passport.internal.usecase.SaveAccountUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthorizeByPasswordUseCase_Factory implements Factory<AuthorizeByPasswordUseCase> {
  private final Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider;

  private final Provider<SaveAccountUseCase> processAuthorizationResultUseCaseProvider;

  private final Provider<AuthorizeByPasswordRequest> authorizeByPasswordRequestProvider;

  private final Provider<com.yandex.passport.internal.properties.PassportProperties> setPropertiesProvider;

  public AuthorizeByPasswordUseCase_Factory(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<SaveAccountUseCase> processAuthorizationResultUseCaseProvider, Provider<AuthorizeByPasswordRequest> authorizeByPasswordRequestProvider, Provider<com.yandex.passport.internal.properties.PassportProperties> setPropertiesProvider) {
    this.provideCoroutineDispatchersProvider = provideCoroutineDispatchersProvider;
    this.processAuthorizationResultUseCaseProvider = processAuthorizationResultUseCaseProvider;
    this.authorizeByPasswordRequestProvider = authorizeByPasswordRequestProvider;
    this.setPropertiesProvider = setPropertiesProvider;
  }

  @Override
  public AuthorizeByPasswordUseCase get() {
    return newInstance(provideCoroutineDispatchersProvider.get(), processAuthorizationResultUseCaseProvider.get(), authorizeByPasswordRequestProvider.get(), setPropertiesProvider.get());
  }

  public static AuthorizeByPasswordUseCase_Factory create(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<SaveAccountUseCase> processAuthorizationResultUseCaseProvider, Provider<AuthorizeByPasswordRequest> authorizeByPasswordRequestProvider, Provider<com.yandex.passport.internal.properties.PassportProperties> setPropertiesProvider) {
    return new AuthorizeByPasswordUseCase_Factory(provideCoroutineDispatchersProvider, processAuthorizationResultUseCaseProvider, authorizeByPasswordRequestProvider, setPropertiesProvider);
  }

  public static AuthorizeByPasswordUseCase newInstance(CoroutineDispatchers provideCoroutineDispatchers, SaveAccountUseCase processAuthorizationResultUseCase, AuthorizeByPasswordRequest authorizeByPasswordRequest, com.yandex.passport.internal.properties.PassportProperties setProperties) {
    return new AuthorizeByPasswordUseCase(provideCoroutineDispatchers, processAuthorizationResultUseCase, authorizeByPasswordRequest, setProperties);
  }
}
