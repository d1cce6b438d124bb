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

/**
 * Assembles a LoginController from ten dependencies, each kept in a holder and read only when
 * get() is called.
 */
public final class AccountActionsFactory implements ni.e_2<LoginController> {
  private final cl.a_2<EnvironmentClients> client;

  private final cl.a_2<AccountsSaver> accountRepository;

  private final cl.a_2<PassportProperties> properties;

  private final cl.a_2<DatabaseHelper> database;

  private final cl.a_2<EventReporter> eventReporter;

  private final cl.a_2<BaseUrlDispatcher> network;

  private final cl.a_2<ApiResponseParser> apiUrls;

  private final cl.a_2<AuthorizeByPasswordUseCase> authorizeUseCase;

  private final cl.a_2<FetchMasterAccountUseCase> fetchUseCase;

  private final cl.a_2<GetSuggestedLanguageUseCase> refreshUseCase;

  public AccountActionsFactory(cl.a_2<EnvironmentClients> client,
      cl.a_2<AccountsSaver> accountRepository, cl.a_2<PassportProperties> properties,
      cl.a_2<DatabaseHelper> database, cl.a_2<EventReporter> eventReporter,
      cl.a_2<BaseUrlDispatcher> network, cl.a_2<ApiResponseParser> apiUrls,
      cl.a_2<AuthorizeByPasswordUseCase> authorizeUseCase,
      cl.a_2<FetchMasterAccountUseCase> fetchUseCase,
      cl.a_2<GetSuggestedLanguageUseCase> refreshUseCase) {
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
   * Does the same as the constructor and adds no checks, so null holders are stored as given and
   * only fail later in get().
   */
  public static AccountActionsFactory create(cl.a_2<EnvironmentClients> client,
      cl.a_2<AccountsSaver> accountRepository, cl.a_2<PassportProperties> properties,
      cl.a_2<DatabaseHelper> database, cl.a_2<EventReporter> eventReporter,
      cl.a_2<BaseUrlDispatcher> network, cl.a_2<ApiResponseParser> apiUrls,
      cl.a_2<AuthorizeByPasswordUseCase> authorizeUseCase,
      cl.a_2<FetchMasterAccountUseCase> fetchUseCase,
      cl.a_2<GetSuggestedLanguageUseCase> refreshUseCase) {
    return new AccountActionsFactory(client, accountRepository, properties, database, eventReporter, network, apiUrls, authorizeUseCase, fetchUseCase, refreshUseCase);
  }

  /**
   * Arguments go to the LoginController constructor strictly by position. Adding, removing or
   * reordering one here must be matched in that constructor and in get() below.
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
    // Each call reads all ten holders and builds a new LoginController. No instance is reused
    // between calls, and a null holder throws NullPointerException here rather than in create().
    return newInstance(client.get(), accountRepository.get(), properties.get(), database.get(), eventReporter.get(), network.get(), apiUrls.get(), authorizeUseCase.get(), fetchUseCase.get(), refreshUseCase.get());
  }
}
