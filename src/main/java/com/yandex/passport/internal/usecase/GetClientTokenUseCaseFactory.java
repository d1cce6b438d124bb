package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.dao.ClientTokenDao;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.network.backend.requests.GetClientTokenByMasterTokenRequest;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetClientTokenUseCaseFactory implements Factory<GetClientTokenUseCase> {
  private final Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider;

  private final Provider<com.yandex.passport.internal.properties.PassportProperties> setPropertiesProvider;

  private final Provider<ClientTokenDao> provideClientTokenDaoProvider;

  private final Provider<AccountDatabaseHelper> provideLegacyDatabaseHelperProvider;

  private final Provider<AccountsUpdater> provideAccountsUpdaterProvider;

  private final Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider;

  private final Provider<GetClientTokenByMasterTokenRequest> clientTokenRequestProvider;

  private final Provider<BaseUrlDispatcher> provideBaseUrlDispatcherProvider;

  private final Provider<DatabaseHelper> provideDatabaseHelperProvider;

  public GetClientTokenUseCaseFactory(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<com.yandex.passport.internal.properties.PassportProperties> setPropertiesProvider, Provider<ClientTokenDao> provideClientTokenDaoProvider, Provider<AccountDatabaseHelper> provideLegacyDatabaseHelperProvider, Provider<AccountsUpdater> provideAccountsUpdaterProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider, Provider<GetClientTokenByMasterTokenRequest> clientTokenRequestProvider, Provider<BaseUrlDispatcher> provideBaseUrlDispatcherProvider, Provider<DatabaseHelper> provideDatabaseHelperProvider) {
    this.provideCoroutineDispatchersProvider = provideCoroutineDispatchersProvider;
    this.setPropertiesProvider = setPropertiesProvider;
    this.provideClientTokenDaoProvider = provideClientTokenDaoProvider;
    this.provideLegacyDatabaseHelperProvider = provideLegacyDatabaseHelperProvider;
    this.provideAccountsUpdaterProvider = provideAccountsUpdaterProvider;
    this.provideEventReporterProvider = provideEventReporterProvider;
    this.clientTokenRequestProvider = clientTokenRequestProvider;
    this.provideBaseUrlDispatcherProvider = provideBaseUrlDispatcherProvider;
    this.provideDatabaseHelperProvider = provideDatabaseHelperProvider;
  }

  @Override
  public GetClientTokenUseCase get() {
    return newInstance(provideCoroutineDispatchersProvider.get(), setPropertiesProvider.get(), provideClientTokenDaoProvider.get(), provideLegacyDatabaseHelperProvider.get(), provideAccountsUpdaterProvider.get(), provideEventReporterProvider.get(), clientTokenRequestProvider.get(), provideBaseUrlDispatcherProvider.get(), provideDatabaseHelperProvider.get());
  }

  public static GetClientTokenUseCaseFactory create(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<com.yandex.passport.internal.properties.PassportProperties> setPropertiesProvider, Provider<ClientTokenDao> provideClientTokenDaoProvider, Provider<AccountDatabaseHelper> provideLegacyDatabaseHelperProvider, Provider<AccountsUpdater> provideAccountsUpdaterProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider, Provider<GetClientTokenByMasterTokenRequest> clientTokenRequestProvider, Provider<BaseUrlDispatcher> provideBaseUrlDispatcherProvider, Provider<DatabaseHelper> provideDatabaseHelperProvider) {
    return new GetClientTokenUseCaseFactory(provideCoroutineDispatchersProvider, setPropertiesProvider, provideClientTokenDaoProvider, provideLegacyDatabaseHelperProvider, provideAccountsUpdaterProvider, provideEventReporterProvider, clientTokenRequestProvider, provideBaseUrlDispatcherProvider, provideDatabaseHelperProvider);
  }

  public static GetClientTokenUseCase newInstance(CoroutineDispatchers provideCoroutineDispatchers, com.yandex.passport.internal.properties.PassportProperties setProperties, ClientTokenDao provideClientTokenDao, AccountDatabaseHelper provideLegacyDatabaseHelper, AccountsUpdater provideAccountsUpdater, com.yandex.passport.internal.analytics.PassportAnalyticsReporter provideEventReporter, GetClientTokenByMasterTokenRequest clientTokenRequest, BaseUrlDispatcher provideBaseUrlDispatcher, DatabaseHelper provideDatabaseHelper) {
    return new GetClientTokenUseCase(provideCoroutineDispatchers, setProperties, provideClientTokenDao, provideLegacyDatabaseHelper, provideAccountsUpdater, provideEventReporter, clientTokenRequest, provideBaseUrlDispatcher, provideDatabaseHelper);
  }
}
