package com.yandex.passport.internal.usecase.authorize;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.credentials.EnvironmentCredentialsSource;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest;
import com.yandex.passport.internal.usecase.FetchAndSaveMasterAccountUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthorizeByCodeUseCaseFactory implements Factory<AuthorizeByCodeUseCase> {
  private final Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider;

  private final Provider<FetchAndSaveMasterAccountUseCase> fetchAndSaveMasterAccountUseCaseProvider;

  private final Provider<GetMasterTokenByCodeRequest> masterTokenByCodeProvider;

  private final Provider<EnvironmentCredentialsSource> masterCredentialsProvider;

  public AuthorizeByCodeUseCaseFactory(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<FetchAndSaveMasterAccountUseCase> fetchAndSaveMasterAccountUseCaseProvider, Provider<GetMasterTokenByCodeRequest> masterTokenByCodeProvider, Provider<EnvironmentCredentialsSource> masterCredentialsProvider) {
    this.provideCoroutineDispatchersProvider = provideCoroutineDispatchersProvider;
    this.fetchAndSaveMasterAccountUseCaseProvider = fetchAndSaveMasterAccountUseCaseProvider;
    this.masterTokenByCodeProvider = masterTokenByCodeProvider;
    this.masterCredentialsProvider = masterCredentialsProvider;
  }

  @Override
  public AuthorizeByCodeUseCase get() {
    return newInstance(provideCoroutineDispatchersProvider.get(), fetchAndSaveMasterAccountUseCaseProvider.get(), masterTokenByCodeProvider.get(), masterCredentialsProvider.get());
  }

  public static AuthorizeByCodeUseCaseFactory create(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<FetchAndSaveMasterAccountUseCase> fetchAndSaveMasterAccountUseCaseProvider, Provider<GetMasterTokenByCodeRequest> masterTokenByCodeProvider, Provider<EnvironmentCredentialsSource> masterCredentialsProvider) {
    return new AuthorizeByCodeUseCaseFactory(provideCoroutineDispatchersProvider, fetchAndSaveMasterAccountUseCaseProvider, masterTokenByCodeProvider, masterCredentialsProvider);
  }

  public static AuthorizeByCodeUseCase newInstance(CoroutineDispatchers provideCoroutineDispatchers, FetchAndSaveMasterAccountUseCase fetchAndSaveMasterAccountUseCase, GetMasterTokenByCodeRequest masterTokenByCode, EnvironmentCredentialsSource masterCredentials) {
    return new AuthorizeByCodeUseCase(provideCoroutineDispatchers, fetchAndSaveMasterAccountUseCase, masterTokenByCode, masterCredentials);
  }
}
