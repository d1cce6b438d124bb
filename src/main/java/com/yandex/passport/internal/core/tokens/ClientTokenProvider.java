/*
 * Returns a client token for an account and a set of client credentials, trying local storage
 * first and the network last. getToken reads the current database, then falls back to the older
 * account store and moves any token found there into the database; it calls fetchToken only when
 * both lookups miss. fetchToken asks the API client for the account's environment to exchange the
 * master token for a client token. It stores the result in the database so later getToken calls
 * find it, and it marks the master token invalid when the server rejects it.
 */
package com.yandex.passport.internal.core.tokens;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.common.exception.InvalidTokenException;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.credentials.ClientCredentials;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.entities.ClientToken;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.network.exception.FailedResponseException;
import com.yandex.passport.internal.network.exception.PaymentAuthRequiredException;
import com.yandex.passport.internal.network.response.PaymentAuthArguments;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.report.reporters.AccountUpdateSource;

import java.io.IOException;

import org.json.JSONException;

public class ClientTokenProvider {

    /**
     * Current token store, keyed by account uid and client id; both methods write migrated or
     * fetched tokens here.
     */
    @NonNull
    private final DatabaseHelper database;

    /**
     * Older token store, looked up by account name and client id; a token is removed from it once
     * it has been copied into database.
     */
    @NonNull
    private final AccountDatabaseHelper tokenDao;

    @NonNull
    private final EnvironmentClients apiClient;

    /**
     * Used only to invalidate the account's master token when the token request fails with
     * InvalidTokenException.
     */
    @NonNull
    private final AccountsUpdater reporter;

    /**
     * Reports each token moved out of the older store.
     */
    @NonNull
    private final PassportAnalyticsReporter analytics;

    public ClientTokenProvider(@NonNull DatabaseHelper database,
                               @NonNull AccountDatabaseHelper tokenDao,
                               @NonNull EnvironmentClients apiClient,
                               @NonNull AccountsUpdater reporter,
                               @NonNull PassportAnalyticsReporter analytics) {
        this.database = database;
        this.tokenDao = tokenDao;
        this.apiClient = apiClient;
        this.reporter = reporter;
        this.analytics = analytics;
    }

    /**
     * Get client token for the specific account (token store + api client)
     *
     * @param clientIdPair client's credentials
     * @return client's token
     */
    @NonNull
    public ClientToken getToken(@NonNull MasterAccount account,
                                @NonNull ClientCredentials clientIdPair,
                                @NonNull PassportProperties props,
                                @Nullable PaymentAuthArguments paymentAuthArguments)
            throws InvalidTokenException, IOException, JSONException, PaymentAuthRequiredException, FailedResponseException {
        // Fast path: a hit here returns without touching the older store or the network.
        ClientToken result = database.getClientToken(account.getUid(), clientIdPair.getClientId());

        if (result == null) {
            // Move a token found in the old token store into the database
            result = tokenDao.getClientTokenByClientId(account.getAccountName(), clientIdPair.getClientId());
            if (result != null) {
                // The token is written to the new store before it is dropped from the old one, so
                // a failure between the two steps still leaves a copy in one of the stores.
                database.storeClientToken(account.getUid(), result);
                tokenDao.dropClientTokenByTokenValue(result.getValue());
                analytics.reportClientTokenMigrated();
            }
        }
        if (result != null) {
            return result;
        }

        return fetchToken(account, clientIdPair, props, paymentAuthArguments);
    }

    /**
     * Get client token from api only
     *
     * @param account account
     * @param clientIdPair client's credentials
     * @return client's token
     */
    @NonNull
    public ClientToken fetchToken(@NonNull MasterAccount account,
                                  @NonNull ClientCredentials clientIdPair,
                                  @NonNull PassportProperties props,
                                  @Nullable PaymentAuthArguments paymentAuthArguments)
            throws InvalidTokenException, IOException, JSONException, PaymentAuthRequiredException, FailedResponseException {
        ClientToken result;
        // The config and the client below are both chosen by the environment stored in the
        // account's uid.
        Uri apiBaseUrl = apiClient.getConfig(account.getUid().getEnvironment()).getUrl();

        try {
            // The payment context id is sent only when paymentAuthArguments is non-null; otherwise
            // null is passed.
            result = apiClient
                    .getClient(account.getUid().getEnvironment())
                    .getClientToken(
                            account.getMasterToken(),
                            clientIdPair,
                            props.getApplicationPackageName(),
                            props.getApplicationVersion(),
                            apiBaseUrl,
                            paymentAuthArguments != null ?
                                    paymentAuthArguments.getPaymentAuthContextId() : null
                    );
        } catch (InvalidTokenException e) {
            // The master token is marked invalid first, and the same exception is then rethrown so
            // the caller still sees it.
            reporter.invalidateMasterToken(account, AccountUpdateSource.GET_CLIENT_TOKEN);
            throw e;
        }
        // Only a successful response reaches this line; any other exception propagates and nothing
        // is stored.
        database.storeClientToken(account.getUid(), result);
        return result;
    }
}
