/*
 * Builds the Bundles that Android's AccountManager expects back from an account authenticator:
 * error bundles, token bundles, boolean results and intent bundles that route the user to the
 * router activity. getAuthToken is the main path: it validates the token type and config, finds
 * the account, checks its master token and connectivity, then asks the client token provider for a
 * token. Each failure is mapped either to an error code or to a relogin intent. All methods are
 * static and keep no state.
 */
package com.yandex.passport.internal.core.auth;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.yandex.auth.ConfigData;
import com.yandex.passport.R;
import com.yandex.passport.common.exception.InvalidTokenException;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.core.tokens.ClientTokenProvider;
import com.yandex.passport.internal.credentials.ClientCredentials;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.ui.router.GlobalRouterActivity;
import com.yandex.passport.common.util.ConnectivityUtils;
import com.yandex.passport.legacy.Logger;

import java.io.IOException;

import org.json.JSONException;

class AuthenticatorResults {

    /**
     * Uses AccountManager's error-code and error-message keys; the codes this class passes are 3,
     * 8, 103, 104 and 200.
     */
    @CheckResult
    @NonNull
    @VisibleForTesting
    static Bundle createErrorResult(int code, @NonNull String message) {
        Bundle bundle = new Bundle();
        bundle.putInt(AccountManager.KEY_ERROR_CODE, code);
        bundle.putString(AccountManager.KEY_ERROR_MESSAGE, message);
        return bundle;
    }

    /**
     * Carries the account's name and type under the standard AccountManager keys alongside the
     * token.
     */
    @CheckResult
    @NonNull
    @VisibleForTesting
    static Bundle createTokenResult(@NonNull Account account, @NonNull String authToken) {
        Bundle bundle = new Bundle();
        bundle.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        return bundle;
    }

    @CheckResult
    @NonNull
    static Bundle createBooleanResult(boolean result) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, result);
        return bundle;
    }

    @CheckResult
    @NonNull
    static Bundle getAuthToken(@NonNull Context context,
                               @NonNull BootstrappedAccountsRetriever accountsRetriever,
                               @NonNull ClientTokenProvider tokenProvider,
                               AccountAuthenticatorResponse response,
                               Account account, String authTokenType,
                               Bundle options) {
        // TextUtils.isEmpty covers both null and "", so either one fails with code 8 before the
        // options are read.
        if (TextUtils.isEmpty(authTokenType)) {
            String message = "empty authTokenType for account " + account;
            return createErrorResult(8, message);
        }
        // Without an explicit config the token type is treated as the client id; for example,
        // authTokenType "abc" is written into the caller's options as clientId "abc". This mutates
        // the bundle the caller passed in.
        if (!options.containsKey("config")) {
            options.putString("clientId", authTokenType);
        }
        // Null means the options could not be turned into a config, which is reported as code 103.
        ConfigData configData = ConfigData.from(options);
        if (configData == null) {
            String message = "can't deserialize config";
            return createErrorResult(103, message);
        }
        // Null properties mean no client id and secret pair could be formed; this is reported as
        // code 200.
        PassportProperties properties = configData.toProperties();
        if (properties == null) {
            String message = "empty clientId and clientSecret";
            return createErrorResult(200, message);
        }
        // A system account with no matching master account in the snapshot is reported with the
        // incorrect-password message under code 104.
        MasterAccount acc = accountsRetriever.retrieveAccounts().findByAccount(account);
        if (acc == null) {
            Logger.log(account + " not found in system");
            return createErrorResult(104, context.getString(R.string.passport_login_incorrect_password));
        }
        // A master token without a value means the account must sign in again, so the result is an
        // intent instead of a token.
        if (acc.getMasterToken().getValue() == null) {
            Logger.log(account + " not authorized, go to login activity");
            return createReloginResult(context, account);
        }
        // Connectivity is checked only after the local checks, so an offline caller still gets
        // config and account errors first.
        if (!ConnectivityUtils.isConnected(context)) {
            return createErrorResult(3, context.getString(R.string.passport_error_network));
        }
        // Credentials are chosen by the account's environment; having none for that environment is
        // reported as internal error 103.
        ClientCredentials clientCredentials = properties.getClientCredentials(acc.getUid().getEnvironment());
        if (clientCredentials == null) {
            return createErrorResult(103, "internal error");
        }
        try {
            return createTokenResult(account, tokenProvider.getToken(acc, clientCredentials, properties, null).getValue());
        } catch (InvalidTokenException e) {
            Logger.log(account + " not authorized, go to login activity");
            return createReloginResult(context, account);
        } catch (IOException | JSONException e) {
            Logger.logError("io exception while getting token", e);
            return createErrorResult(3, context.getString(R.string.passport_error_network));
        } catch (Exception e) {
            return createErrorResult(8, "internal error: " + e.getMessage());
        }
    }

    /**
     * Returns an intent bundle that starts the router activity with the system add-account action.
     * The authenticator response is passed in the intent extras under
     * "accountAuthenticatorResponse".
     */
    @CheckResult
    @NonNull
    static Bundle createAddAccountResult(@NonNull Context context, @NonNull final AccountAuthenticatorResponse response) {
        final Intent intent = GlobalRouterActivity.Companion.createIntent(
                context,
                null,
                true,
                null,
                "com.yandex.passport.ACTION_SYSTEM_ADD_ACCOUNT");
        // setAction replaces whatever action createIntent set, so the intent ends up with this
        // action either way.
        intent.setAction("com.yandex.passport.ACTION_SYSTEM_ADD_ACCOUNT");
        intent.putExtra("accountAuthenticatorResponse", response);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    /**
     * Used when the master token is absent or rejected. It targets the router with the relogin
     * action and names the account in the "authAccount" extra.
     */
    @NonNull
    private static Bundle createReloginResult(@NonNull Context context, final @NonNull Account account) {
        Intent intent = GlobalRouterActivity.Companion.createIntent(context, null, true, null, null);
        intent.setAction("com.yandex.auth.intent.RELOGIN");
        intent.putExtra("authAccount", account.name);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }
}
