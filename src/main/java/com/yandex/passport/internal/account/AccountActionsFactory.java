/*
 * Builds a LoginController for dagger from ten javax.inject.Provider handles stored at
 * construction. Each call to get pulls one value from every provider and passes them to
 * newInstance, which hands them to the LoginController constructor in a fixed order. The create
 * method and the public constructor do the same wiring. Nothing is cached here, so every get
 * constructs a new controller, even when the providers return shared dependencies.
 */
package com.yandex.passport.internal.account;

import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.core.accounts.AccountsSaver;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.network.ApiResponseParser;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.usecase.authorize.AuthorizeByPasswordUseCase;
import com.yandex.passport.internal.usecase.FetchMasterAccountUseCase;
import com.yandex.passport.internal.usecase.GetSuggestedLanguageUseCase;

public final class AccountActionsFactory implements dagger.internal.Factory<LoginController> {
  private final javax.inject.Provider<EnvironmentClients> client;

  private final javax.inject.Provider<AccountsSaver> accountRepository;

  private final javax.inject.Provider<PassportProperties> properties;

  private final javax.inject.Provider<DatabaseHelper> database;

  /**
   * The wildcard lets a provider of any EventReporter subtype be injected; get still passes its
   * value on as a plain EventReporter.
   */
  private final javax.inject.Provider<? extends EventReporter> eventReporter;

  private final javax.inject.Provider<BaseUrlDispatcher> network;

  /**
   * Despite its name, this field supplies an ApiResponseParser, which becomes the seventh
   * constructor argument.
   */
  private final javax.inject.Provider<ApiResponseParser> apiUrls;

  private final javax.inject.Provider<AuthorizeByPasswordUseCase> authorizeUseCase;

  private final javax.inject.Provider<FetchMasterAccountUseCase> fetchUseCase;

  /**
   * This supplies a GetSuggestedLanguageUseCase and fills the last constructor slot, whatever its
   * name suggests.
   */
  private final javax.inject.Provider<GetSuggestedLanguageUseCase> refreshUseCase;

  public AccountActionsFactory(javax.inject.Provider<EnvironmentClients> client,
      javax.inject.Provider<AccountsSaver> accountRepository, javax.inject.Provider<PassportProperties> properties,
      javax.inject.Provider<DatabaseHelper> database, javax.inject.Provider<? extends EventReporter> eventReporter,
      javax.inject.Provider<BaseUrlDispatcher> network, javax.inject.Provider<ApiResponseParser> apiUrls,
      javax.inject.Provider<AuthorizeByPasswordUseCase> authorizeUseCase,
      javax.inject.Provider<FetchMasterAccountUseCase> fetchUseCase,
      javax.inject.Provider<GetSuggestedLanguageUseCase> refreshUseCase) {
    this.client = client;
    this.accountRepository = accountRepository;
    this.properties = properties;
    this.database = database;
    this.eventReporter = eventReporter;
    this.network = network;
    this.apiUrls = apiUrls;
    this.authorizeUseCase = authorizeUseCase;
    this.fetchUseCase = fetchUseCase;
    this.refreshUseCase = refreshUseCase;
  }

  /**
   * This static entry point does exactly what the constructor does, keeping the same parameter
   * order.
   */
  public static AccountActionsFactory create(javax.inject.Provider<EnvironmentClients> client,
      javax.inject.Provider<AccountsSaver> accountRepository, javax.inject.Provider<PassportProperties> properties,
      javax.inject.Provider<DatabaseHelper> database, javax.inject.Provider<? extends EventReporter> eventReporter,
      javax.inject.Provider<BaseUrlDispatcher> network, javax.inject.Provider<ApiResponseParser> apiUrls,
      javax.inject.Provider<AuthorizeByPasswordUseCase> authorizeUseCase,
      javax.inject.Provider<FetchMasterAccountUseCase> fetchUseCase,
      javax.inject.Provider<GetSuggestedLanguageUseCase> refreshUseCase) {
    return new AccountActionsFactory(client, accountRepository, properties, database, eventReporter, network, apiUrls, authorizeUseCase, fetchUseCase, refreshUseCase);
  }

  /**
   * Callers that already hold resolved dependencies can build a controller here without providers;
   * the argument order must match the LoginController constructor.
   */
  public static LoginController newInstance(EnvironmentClients client,
      AccountsSaver accountRepository, PassportProperties properties, DatabaseHelper database,
      EventReporter eventReporter, BaseUrlDispatcher network, ApiResponseParser apiUrls,
      AuthorizeByPasswordUseCase authorizeUseCase, FetchMasterAccountUseCase fetchUseCase,
      GetSuggestedLanguageUseCase refreshUseCase) {
    return new LoginController(client, accountRepository, properties, database, eventReporter, network, apiUrls, authorizeUseCase, fetchUseCase, refreshUseCase);
  }

  @Override
  public LoginController get() {
    // Java evaluates these provider calls left to right, in parameter order. If any provider
    // throws, no controller is built and the later providers are never asked.
    return newInstance(client.get(), accountRepository.get(), properties.get(), database.get(), eventReporter.get(), network.get(), apiUrls.get(), authorizeUseCase.get(), fetchUseCase.get(), refreshUseCase.get());
  }
}
