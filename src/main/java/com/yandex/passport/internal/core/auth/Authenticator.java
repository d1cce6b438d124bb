package com.yandex.passport.internal.core.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.core.tokens.ClientTokenProvider;
import com.yandex.passport.internal.core.tokens.TokenRevoker;
import com.yandex.passport.internal.database.DatabaseHelper;

/**
 * The system account manager's authenticator of the SDK's account type (its binder is what
 * AuthenticationService returns): adding an account opens the SDK's router, a token request is
 * answered by AuthenticatorResults.getAuthToken; what nothing in the SDK describes is refused as an
 * unsupported operation.
 */
public class Authenticator extends AbstractAccountAuthenticator {

    private final Context context;
    private final BootstrappedAccountsRetriever accountsRetriever;
    private final ClientTokenProvider tokenProvider;

    public Authenticator(Context context, BootstrappedAccountsRetriever accountsRetriever, TokenRevoker tokenRevoker,
                         DatabaseHelper databaseHelper, ClientTokenProvider tokenProvider) {
        super(context);
        this.context = context;
        this.accountsRetriever = accountsRetriever;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        return AuthenticatorResults.createAddAccountResult(context, response);
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        return AuthenticatorResults.getAuthToken(context, accountsRetriever, tokenProvider, response, account,
                authTokenType, options);
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        return AuthenticatorResults.createBooleanResult(false);
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return unsupported();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return unsupported();
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        return unsupported();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    private static Bundle unsupported() {
        return AuthenticatorResults.createErrorResult(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, "unsupported");
    }
}
