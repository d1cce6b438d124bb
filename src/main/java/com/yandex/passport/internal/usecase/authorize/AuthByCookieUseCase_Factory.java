package com.yandex.passport.internal.usecase.authorize;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest;
import com.yandex.passport.internal.usecase.FetchAndSaveMasterAccountUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthByCookieUseCase_Factory implements Factory<AuthByCookieUseCase> {
  private final Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider;

  private final Provider<FetchAndSaveMasterAccountUseCase> fetchAndSaveMasterAccountUseCaseProvider;

  private final Provider<GetMasterTokenByCookieRequest> getMasterTokenByCookieRequestProvider;

  public AuthByCookieUseCase_Factory(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<FetchAndSaveMasterAccountUseCase> fetchAndSaveMasterAccountUseCaseProvider, Provider<GetMasterTokenByCookieRequest> getMasterTokenByCookieRequestProvider) {
    this.provideCoroutineDispatchersProvider = provideCoroutineDispatchersProvider;
    this.fetchAndSaveMasterAccountUseCaseProvider = fetchAndSaveMasterAccountUseCaseProvider;
    this.getMasterTokenByCookieRequestProvider = getMasterTokenByCookieRequestProvider;
  }

  @Override
  public AuthByCookieUseCase get() {
    return newInstance(provideCoroutineDispatchersProvider.get(), fetchAndSaveMasterAccountUseCaseProvider.get(), getMasterTokenByCookieRequestProvider.get());
  }

  public static AuthByCookieUseCase_Factory create(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<FetchAndSaveMasterAccountUseCase> fetchAndSaveMasterAccountUseCaseProvider, Provider<GetMasterTokenByCookieRequest> getMasterTokenByCookieRequestProvider) {
    return new AuthByCookieUseCase_Factory(provideCoroutineDispatchersProvider, fetchAndSaveMasterAccountUseCaseProvider, getMasterTokenByCookieRequestProvider);
  }

  public static AuthByCookieUseCase newInstance(CoroutineDispatchers provideCoroutineDispatchers, FetchAndSaveMasterAccountUseCase fetchAndSaveMasterAccountUseCase, GetMasterTokenByCookieRequest getMasterTokenByCookieRequest) {
    return new AuthByCookieUseCase(provideCoroutineDispatchers, fetchAndSaveMasterAccountUseCase, getMasterTokenByCookieRequest);
  }
}
