/*
 * Dagger factory that builds an Authenticator from five dependencies. get pulls one value from
 * each provider at call time and passes them to newInstance, which calls the constructor. The
 * static create method only wraps the providers, so no dependency is resolved until get runs.
 */
package com.yandex.passport.internal.core.auth;

import android.content.Context;

import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.core.tokens.ClientTokenProvider;
import com.yandex.passport.internal.core.tokens.TokenRevoker;
import com.yandex.passport.internal.database.DatabaseHelper;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AuthenticatorFactory implements Factory<Authenticator> {
  /**
   * One provider per constructor argument: accountsProvider supplies the accounts retriever,
   * tokenServiceProvider the token revoker, databaseProvider the database helper and
   * tokensProvider the client token provider.
   */
  private final Provider<Context> contextProvider;
  private final Provider<BootstrappedAccountsRetriever> accountsProvider;
  private final Provider<TokenRevoker> tokenServiceProvider;
  private final Provider<DatabaseHelper> databaseProvider;
  private final Provider<ClientTokenProvider> tokensProvider;

  public AuthenticatorFactory(Provider<Context> contextProvider, Provider<BootstrappedAccountsRetriever> accountsProvider, Provider<TokenRevoker> tokenServiceProvider, Provider<DatabaseHelper> databaseProvider, Provider<ClientTokenProvider> tokensProvider) {
    this.contextProvider = contextProvider;
    this.accountsProvider = accountsProvider;
    this.tokenServiceProvider = tokenServiceProvider;
    this.databaseProvider = databaseProvider;
    this.tokensProvider = tokensProvider;
  }

  @Override
  public Authenticator get() {
    // Providers are queried in constructor-argument order, and each call constructs a new
    // Authenticator; any reuse has to come from whoever calls get.
    return newInstance(contextProvider.get(), accountsProvider.get(), tokenServiceProvider.get(), databaseProvider.get(), tokensProvider.get());
  }

  public static AuthenticatorFactory create(Provider<Context> contextProvider, Provider<BootstrappedAccountsRetriever> accountsProvider, Provider<TokenRevoker> tokenServiceProvider, Provider<DatabaseHelper> databaseProvider, Provider<ClientTokenProvider> tokensProvider) {
    return new AuthenticatorFactory(contextProvider, accountsProvider, tokenServiceProvider, databaseProvider, tokensProvider);
  }

  /**
   * Lets callers that already hold the dependencies skip the providers; the argument order must
   * match the Authenticator constructor.
   */
  public static Authenticator newInstance(Context context, BootstrappedAccountsRetriever accounts, TokenRevoker tokenService, DatabaseHelper passportDatabase, ClientTokenProvider tokens) {
    return new Authenticator(context, accounts, tokenService, passportDatabase, tokens);
  }
}
