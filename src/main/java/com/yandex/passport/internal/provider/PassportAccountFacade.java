/*
 * Puts account, token, network, push and preference helpers behind one object whose public methods
 * each resolve an account or call a single helper. Most of them also convert the checked
 * exceptions thrown underneath into the public Passport* exception types. Methods that need a
 * stored account take a fresh snapshot from the bootstrapped accounts retriever and look the uid
 * up in it. Whether a missing account throws PassportAccountNotFoundException or is quietly
 * skipped differs from method to method. In most methods, I/O and JSON failures become
 * PassportIOException, server rejections become PassportFailedResponseException and invalid tokens
 * become PassportAccountNotAuthorizedException; the methods that map differently say so. All
 * collaborators arrive once through the constructor and sit in final fields, so the object keeps
 * no mutable state of its own.
 */
package com.yandex.passport.internal.provider;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException;
import com.yandex.passport.api.exception.PassportAccountNotFoundException;
import com.yandex.passport.api.exception.PassportAutoLoginImpossibleException;
import com.yandex.passport.api.exception.PassportCredentialsNotFoundException;
import com.yandex.passport.api.exception.PassportFailedResponseException;
import com.yandex.passport.api.exception.PassportIOException;
import com.yandex.passport.api.exception.PassportInvalidTokenException;
import com.yandex.passport.api.exception.PassportInvalidUrlException;
import com.yandex.passport.api.exception.PassportPaymentAuthRequiredException;
import com.yandex.passport.api.exception.PassportRuntimeUnknownException;
import com.yandex.passport.api.exception.PassportSyncLimitExceededException;
import com.yandex.passport.common.account.MasterToken;
import com.yandex.passport.common.exception.InvalidTokenException;
import com.yandex.passport.internal.AccountsSnapshot;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.LegacyAccount;
import com.yandex.passport.internal.LegacyExtraData;
import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.account.PassportAccountImpl;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.autologin.AutologinAccountChooser;
import com.yandex.passport.internal.core.accounts.AccountRemover;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.core.accounts.FailedToAddAccountException;
import com.yandex.passport.internal.core.linkage.AccountLinker;
import com.yandex.passport.internal.core.linkage.LinkageRefresher;
import com.yandex.passport.internal.core.linkage.LinkedAccountFinder;
import com.yandex.passport.internal.core.tokens.ClientTokenProvider;
import com.yandex.passport.internal.core.tokens.MasterAccountRemover;
import com.yandex.passport.internal.credentials.ClientCredentials;
import com.yandex.passport.internal.entities.ClientToken;
import com.yandex.passport.internal.entities.JwtToken;
import com.yandex.passport.internal.entities.PersonProfile;
import com.yandex.passport.internal.entities.Uid;
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides;
import com.yandex.passport.internal.helper.AccountsHelper;
import com.yandex.passport.internal.helper.DeviceAuthorizationHelper;
import com.yandex.passport.internal.helper.PersonProfileHelper;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.network.exception.FailedResponseException;
import com.yandex.passport.internal.network.exception.PaymentAuthRequiredException;
import com.yandex.passport.internal.network.response.PaymentAuthArguments;
import com.yandex.passport.internal.properties.AuthorizationUrlProperties;
import com.yandex.passport.internal.properties.AutoLoginProperties;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.properties.TurboAppAuthProperties;
import com.yandex.passport.internal.push.NotificationHelper;
import com.yandex.passport.internal.push.PushMessageParser;
import com.yandex.passport.internal.push.PushPayload;
import com.yandex.passport.internal.push.PushSubscriptionScheduler;
import com.yandex.passport.internal.report.reporters.AccountUpdateSource;
import com.yandex.passport.internal.report.reporters.MasterTokenRevokeSource;
import com.yandex.passport.internal.stash.StashCell;
import com.yandex.passport.internal.storage.PreferenceStorage;
import com.yandex.passport.internal.util.DebugInfoUtil;
import com.yandex.passport.legacy.Logger;

import kotlin.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Methods that need an account call retrieveAccounts on every invocation instead of caching a
 * snapshot. Results therefore reflect the account store as it is at the time of each call.
 */
@Deprecated
public class PassportAccountFacade {

    /**
     * Preference store behind the auto-login flags that setSyncEnabled, isSyncEnabled,
     * setStorageFlag and hasStoredAccounts read and write.
     */
    @NonNull
    private final PreferenceStorage accountStorage;

    /**
     * Source of every AccountsSnapshot used for uid lookups. Each method asks it again, so no
     * snapshot outlives a single call.
     */
    @NonNull
    private final BootstrappedAccountsRetriever accountsRetriever;

    /**
     * Writes stash values, master-token invalidation, sync and legacy extra data back to a stored
     * account.
     */
    @NonNull
    private final AccountsUpdater accountsUpdater;

    /**
     * Supplies a network client per environment; only the turbo-app and JWT requests use it
     * directly.
     */
    @NonNull
    private final EnvironmentClients apiClientFactory;

    /**
     * Holds client credentials per environment. getAccountToken falls back to it when the caller
     * passes none, and also hands it on to the token provider.
     */
    @NonNull
    private final PassportProperties credentialsSource;

    /**
     * Adds an account from a raw master token in loginWithMasterToken.
     */
    @NonNull
    private final LoginController accountRegistrar;

    /**
     * Chooses one account from the filtered list during auto-login; a null choice is treated as a
     * failed auto-login.
     */
    @NonNull
    private final AutologinAccountChooser autoLoginController;

    /**
     * Receives outcome events for auto-login, linkage lookup, linkage update and token requests
     * that need payment auth.
     */
    @NonNull
    private final PassportAnalyticsReporter analyticsTracker;

    @NonNull
    private final ClientTokenProvider tokenProvider;

    /**
     * Used both with a whole account in dropAccountTokens and with a raw client token string in
     * removeToken.
     */
    @NonNull
    private final MasterAccountRemover tokenCleaner;

    /**
     * Receives the payload that handlePushMessage gets by parsing an incoming Bundle.
     */
    @NonNull
    private final NotificationHelper pushDispatcher;

    @NonNull
    private final PushSubscriptionScheduler pushRegistrar;

    @NonNull
    private final LinkedAccountFinder linkedAccountFinder;

    @NonNull
    private final AccountLinker accountLinker;

    @NonNull
    private final DebugInfoUtil debugInfoProvider;

    @NonNull
    private final AccountRemover accountRemover;

    /**
     * Profile helper that reads and writes profiles, builds and resolves authorization URLs and
     * refreshes sync for a uid.
     */
    @NonNull
    private final PersonProfileHelper accountApiClient;

    @NonNull
    private final LinkageRefresher linkageRequester;

    @NonNull
    private final DeviceAuthorizationHelper authHelper;

    /**
     * Checks a uid against a given URI in checkAuthorizationUri.
     */
    @NonNull
    private final AccountsHelper uriAuthHelper;

    @NonNull
    private final ExperimentsOverrides experimentsReporter;

    @NonNull
    private final PushMessageParser pushMessageParser;

    /**
     * Only assigns fields; no collaborator is called until a public method runs.
     */
    public PassportAccountFacade(
            @NonNull PreferenceStorage accountStorage,
            @NonNull BootstrappedAccountsRetriever accountsRetriever,
            @NonNull AccountsUpdater accountsUpdater,
            @NonNull EnvironmentClients apiClientFactory,
            @NonNull PassportProperties credentialsSource,
            @NonNull LoginController accountRegistrar,
            @NonNull AutologinAccountChooser autoLoginController,
            @NonNull PassportAnalyticsReporter analyticsTracker,
            @NonNull ClientTokenProvider tokenProvider,
            @NonNull MasterAccountRemover tokenCleaner,
            @NonNull NotificationHelper pushDispatcher,
            @NonNull PushSubscriptionScheduler pushRegistrar,
            @NonNull LinkedAccountFinder linkedAccountFinder,
            @NonNull AccountLinker accountLinker,
            @NonNull DebugInfoUtil debugInfoProvider,
            @NonNull AccountRemover accountRemover,
            @NonNull PersonProfileHelper accountApiClient,
            @NonNull LinkageRefresher linkageRequester,
            @NonNull DeviceAuthorizationHelper authHelper,
            @NonNull AccountsHelper uriAuthHelper,
            @NonNull ExperimentsOverrides experimentsReporter,
            @NonNull PushMessageParser pushMessageParser
    ) {
        this.accountStorage = accountStorage;
        this.accountsRetriever = accountsRetriever;
        this.accountsUpdater = accountsUpdater;
        this.apiClientFactory = apiClientFactory;
        this.credentialsSource = credentialsSource;
        this.accountRegistrar = accountRegistrar;
        this.autoLoginController = autoLoginController;
        this.analyticsTracker = analyticsTracker;
        this.tokenProvider = tokenProvider;
        this.tokenCleaner = tokenCleaner;
        this.pushDispatcher = pushDispatcher;
        this.pushRegistrar = pushRegistrar;
        this.linkedAccountFinder = linkedAccountFinder;
        this.accountLinker = accountLinker;
        this.debugInfoProvider = debugInfoProvider;
        this.accountRemover = accountRemover;
        this.accountApiClient = accountApiClient;
        this.linkageRequester = linkageRequester;
        this.authHelper = authHelper;
        this.uriAuthHelper = uriAuthHelper;
        this.experimentsReporter = experimentsReporter;
        this.pushMessageParser = pushMessageParser;
    }

    /**
     * Returns non-null credentials or throws PassportCredentialsNotFoundException for the
     * environment. It is static because it uses only its arguments.
     */
    @NonNull
    private static ClientCredentials requireClientCredentials(@NonNull PassportProperties credentialsSource, @NonNull Environment environment) throws PassportCredentialsNotFoundException {
        final ClientCredentials clientCredentials = credentialsSource.getClientCredentials(environment);
        if (clientCredentials == null) {
            throw new PassportCredentialsNotFoundException(environment);
        }
        return clientCredentials;
    }

    /**
     * Takes a fresh snapshot and throws PassportAccountNotFoundException carrying the uid when the
     * uid is absent. Only getAccountToken calls this helper; other methods repeat the lookup
     * inline.
     */
    @NonNull
    private MasterAccount requireMasterAccount(@NonNull Uid uid) throws PassportAccountNotFoundException {
        MasterAccount account = accountsRetriever.retrieveAccounts().findByUid(uid);
        if (account == null) {
            throw new PassportAccountNotFoundException(uid);
        }
        return account;
    }

    /**
     * Unlike stashValues, an unknown uid throws here. An unrecognised cell name makes
     * StashCell.from return null, and the method then returns without writing and without error.
     */
    public void stashValue(@NonNull Uid uid, @NonNull String stashCellName, @Nullable String stashValue) throws PassportAccountNotFoundException {
        // Logs the value inside single quotes, so leading or trailing whitespace in it stays
        // visible.
        Logger.debug("stashValue: uid=" + uid + " cell=" + stashCellName + " value='" + stashValue + '\'');
        MasterAccount account = accountsRetriever.retrieveAccounts().findByUid(uid);
        if (account == null) {
            throw new PassportAccountNotFoundException(uid);
        }
        StashCell stashCell = StashCell.Companion.from(stashCellName);
        if (stashCell != null) {
            accountsUpdater.updateStash(account, new Pair<>(stashCell, stashValue));
        }
    }

    /**
     * Batch form that does what it can: each uid with no account is logged and skipped, so an
     * empty or wholly unknown list writes nothing and throws nothing. Accounts are collected
     * before the cell name is resolved. The same cell and value are then written to each found
     * account in list order.
     */
    public void stashValues(@NonNull List<Uid> uids, @NonNull String stashCellName, @Nullable String stashValue) {
        List<MasterAccount> accounts = new ArrayList<>();
        for (Uid uid : uids) {
            // A new snapshot is taken for each uid, so a list of two uids costs two retrievals.
            MasterAccount account = accountsRetriever.retrieveAccounts().findByUid(uid);
            if (account == null) {
                Logger.warn("Account with uid " + uid + " not found");
                continue;
            }
            accounts.add(account);
        }
        StashCell stashCell = StashCell.Companion.from(stashCellName);
        if (stashCell != null) {
            for (MasterAccount account : accounts) {
                accountsUpdater.updateStash(account, new Pair<>(stashCell, stashValue));
            }
        }
    }

    /**
     * Filters all master accounts with the filter from the properties, then lets the chooser pick
     * one for the mode. One analytics outcome is reported on each path before the method returns
     * or throws: EMPTY when the filter leaves nothing, SUCCESS when an account is chosen, FAIL
     * when the chooser returns null.
     */
    @NonNull
    public PassportAccountImpl performAutoLogin(@NonNull AutoLoginProperties properties) throws PassportAutoLoginImpossibleException {
        AccountsSnapshot accounts = accountsRetriever.retrieveAccounts();
        List<MasterAccount> filtered = properties.getFilter().filterAccounts(accounts.getMasterAccounts());
        // If none of, say, three stored accounts passes the filter, the chooser is never consulted
        // and only EMPTY is reported.
        if (filtered.isEmpty()) {
            analyticsTracker.reportAutologinResult(properties.getMode(), PassportAnalyticsReporter.Outcome.EMPTY);
            throw new PassportAutoLoginImpossibleException("Accounts for auto login with provided filter not found");
        }
        MasterAccount account = autoLoginController.selectAccount(properties.getMode(), filtered);
        if (account != null) {
            analyticsTracker.reportAutologinResult(properties.getMode(), PassportAnalyticsReporter.Outcome.SUCCESS);
            return account.toPassportAccount();
        } else {
            analyticsTracker.reportAutologinResult(properties.getMode(), PassportAnalyticsReporter.Outcome.FAIL);
            throw new PassportAutoLoginImpossibleException("Failed perform autologin: autologin in founded accounts is disabled or can't get token");
        }
    }

    /**
     * A failed server response is rethrown with only its message. PassportAccountNotFoundException
     * is declared but not thrown in this method's own code.
     */
    public void updatePersonProfile(@NonNull Uid uid, @NonNull PersonProfile personProfile)
            throws PassportAccountNotAuthorizedException, PassportFailedResponseException, PassportAccountNotFoundException, PassportIOException {
        try {
            accountApiClient.updatePersonProfile(uid, personProfile);
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (JSONException | IOException e) {
            throw new PassportIOException(e);
        } catch (FailedResponseException e) {
            throw new PassportFailedResponseException(e.getMessage());
        }
    }

    /**
     * Returns the helper's boolean unchanged. PassportInvalidUrlException and
     * PassportAccountNotFoundException are declared but not thrown in this method's own code.
     */
    public boolean checkAuthorizationUri(@NonNull Uid uid, @NonNull Uri authorizationUri)
            throws PassportFailedResponseException, PassportIOException, PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportInvalidUrlException {
        try {
            return uriAuthHelper.authorizeByUrl(uid, authorizationUri);
        } catch (IOException | JSONException e) {
            throw new PassportIOException(e);
        } catch (FailedResponseException e) {
            throw new PassportFailedResponseException(e.getMessage());
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        }
    }

    /**
     * Parses the raw string with MasterToken.fromString, registers the account for the environment
     * and converts the result to the public account form. FailedToAddAccountException becomes
     * PassportRuntimeUnknownException. The failed-response case uses the localized message rather
     * than getMessage.
     */
    public PassportAccountImpl loginWithMasterToken(@NonNull Environment environment, @NonNull String masterToken)
            throws PassportIOException, PassportAccountNotAuthorizedException, PassportFailedResponseException, PassportRuntimeUnknownException {
        try {
            return accountRegistrar.addAccountByMasterToken(environment, MasterToken.fromString(masterToken)).toPassportAccount();
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (FailedResponseException e) {
            throw new PassportFailedResponseException(e.getLocalizedMessage());
        } catch (FailedToAddAccountException e) {
            throw new PassportRuntimeUnknownException(e);
        } catch (IOException | JSONException e) {
            throw new PassportIOException(e);
        }
    }

    /**
     * An unknown uid is ignored. The update is always tagged with REFRESH_MODERN_ACCOUNT as its
     * source, whatever type the found account is.
     */
    public void refreshAccount(@NonNull Uid uid) throws PassportRuntimeUnknownException {
        MasterAccount account = accountsRetriever.retrieveAccounts().findByUid(uid);
        if (account != null) {
            // The CorruptMasterToken method: the stored master token is dropped.
            accountsUpdater.invalidateMasterToken(account, AccountUpdateSource.REFRESH_MODERN_ACCOUNT);
        }
    }

    /**
     * Does nothing for an unknown uid; otherwise the updater syncs the account found in the fresh
     * snapshot.
     */
    public void syncAccount(@NonNull Uid uid) throws PassportRuntimeUnknownException {
        MasterAccount account = accountsRetriever.retrieveAccounts().findByUid(uid);
        if (account != null) {
            accountsUpdater.syncAccount(account);
        }
    }

    /**
     * Does nothing for an unknown uid. For a found account, the whole account object is passed to
     * removeMasterAccount.
     */
    public void dropAccountTokens(@NonNull Uid uid) throws PassportRuntimeUnknownException {
        MasterAccount account = accountsRetriever.retrieveAccounts().findByUid(uid);
        if (account != null) {
            tokenCleaner.removeMasterAccount(account);
        }
    }

    /**
     * Here an InvalidTokenException is folded into PassportIOException, not mapped to a
     * not-authorized error as in the other profile-helper calls.
     */
    @NonNull
    public Uri getAccountUri(@NonNull Uid uid) throws PassportFailedResponseException, PassportIOException, PassportAccountNotFoundException {
        try {
            return accountApiClient.buildAuthorizationUrl(uid);
        } catch (IOException | JSONException | InvalidTokenException e) {
            throw new PassportIOException(e);
        } catch (FailedResponseException e) {
            throw new PassportFailedResponseException(e.getMessage());
        }
    }

    /**
     * Requests anonymized user info for the turbo app from the client of the uid's environment. It
     * passes the account's master token together with the client id and the turbo-app identifier.
     */
    public JwtToken getTurboAppJwt(@NonNull TurboAppAuthProperties turboAppAuth) throws PassportFailedResponseException, PassportIOException, PassportAccountNotFoundException, PassportAccountNotAuthorizedException {
        try {
            Uid uid = turboAppAuth.getUid();
            MasterAccount account = accountsRetriever.retrieveAccounts().findByUid(uid);
            // This is thrown inside the try, but PassportAccountNotFoundException is not among the
            // caught types, so it leaves the method unchanged.
            if (account == null) {
                throw new PassportAccountNotFoundException(uid);
            }
            return apiClientFactory.getClient(uid.getEnvironment()).getAnonymizedUserInfo(account.getMasterToken(), turboAppAuth.getClientId(), turboAppAuth.getTurboAppIdentifier());
        } catch (IOException | JSONException e) {
            throw new PassportIOException(e);
        } catch (FailedResponseException e) {
            throw new PassportFailedResponseException(e.getMessage());
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        }
    }

    /**
     * Resolves the properties to a Uri and returns its string form. Here a failed server response
     * is reported as PassportIOException, because PassportFailedResponseException is not in the
     * throws list.
     */
    @NonNull
    public String getAuthorizationUrl(@NonNull AuthorizationUrlProperties authorizationUrlProperties)
            throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportIOException {
        try {
            Uri uri = accountApiClient.resolveAuthorizationUrl(authorizationUrlProperties);
            return uri.toString();
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (IOException | JSONException | FailedResponseException e) {
            throw new PassportIOException(e);
        }
    }

    /**
     * A JSONException while building the debug dump is logged under the tag getDebugJSon() and
     * rethrown wrapped in PassportRuntimeUnknownException.
     */
    @NonNull
    public String getDebugJson() throws PassportRuntimeUnknownException {
        try {
            return debugInfoProvider.getDebugJson();
        } catch (JSONException e) {
            Logger.error("getDebugJSon()", e);
            throw new PassportRuntimeUnknownException(e);
        }
    }

    /**
     * Returns null when the finder yields no linked account for the uid. Exactly one
     * linkage-candidate report goes out per call: false when the lookup or conversion throws,
     * otherwise whether an account was found.
     */
    @Nullable
    public PassportAccountImpl findModernAccount(@NonNull Uid uid) throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        PassportAccountImpl account = null;
        try {
            ModernAccount mAccount = linkedAccountFinder.findLinkedAccount(uid);
            if (mAccount != null) {
                account = mAccount.toPassportAccount();
            }
        } catch (Exception e) {
            analyticsTracker.reportLinkageCandidateFound(false);
            throw e;
        }
        analyticsTracker.reportLinkageCandidateFound(account != null);
        return account;
    }

    /**
     * Both uids are looked up in one snapshot, so they are checked against the same account state.
     * When both are missing, the master uid is the one reported. The fetched linkage for the pair
     * is returned in serialized string form.
     */
    @NonNull
    public String linkAccounts(@NonNull Uid masterAccountUid, @NonNull Uid newAccountUid)
            throws PassportAccountNotFoundException, PassportIOException, PassportAccountNotAuthorizedException, PassportFailedResponseException {
        AccountsSnapshot accountsSnapshot = accountsRetriever.retrieveAccounts();

        MasterAccount masterAccount = accountsSnapshot.findByUid(masterAccountUid);
        MasterAccount newAccount = accountsSnapshot.findByUid(newAccountUid);

        if (masterAccount == null) {
            throw new PassportAccountNotFoundException(masterAccountUid);
        }

        if (newAccount == null) {
            throw new PassportAccountNotFoundException(newAccountUid);
        }

        try {
            return linkageRequester.fetchLinkage(masterAccount, newAccount).serialize();
        } catch (IOException | JSONException e) {
            throw new PassportIOException(e);
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (FailedResponseException e) {
            throw new PassportFailedResponseException(e.getLocalizedMessage());
        }
    }

    /**
     * Passes updateIfExpired through and always passes false as the helper's third argument.
     */
    @NonNull
    public PersonProfile getPersonProfile(@NonNull Uid uid, boolean updateIfExpired)
            throws PassportAccountNotAuthorizedException, PassportFailedResponseException, PassportAccountNotFoundException, PassportIOException {
        try {
            return accountApiClient.getPersonProfile(uid, updateIfExpired, false);
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (JSONException | IOException e) {
            throw new PassportIOException(e);
        } catch (FailedResponseException e) {
            throw new PassportFailedResponseException(e.getMessage());
        }
    }

    /**
     * Credentials supplied by the caller take priority. Only when they are null are they looked up
     * for the uid's environment, and a missing entry throws before any account lookup happens. The
     * order is credentials, then account, then the token request.
     */
    @NonNull
    public ClientToken getAccountToken(@NonNull Uid uid, @Nullable ClientCredentials clientCredentials,
                                       @Nullable PaymentAuthArguments payment)
            throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException,
            PassportCredentialsNotFoundException, PassportPaymentAuthRequiredException,
            PassportIOException {
        Logger.debug("getToken: uid=" + uid);
        Environment environment = uid.getEnvironment();
        if (clientCredentials == null) {
            clientCredentials = requireClientCredentials(credentialsSource, environment);
        }
        MasterAccount account = requireMasterAccount(uid);
        try {
            return tokenProvider.getToken(account, clientCredentials, credentialsSource, payment);
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (PaymentAuthRequiredException e) {
            analyticsTracker.reportPaymentAuthRequired("getToken");
            throw new PassportPaymentAuthRequiredException(e.getArguments());
        } catch (IOException | JSONException | FailedResponseException e) {
            throw new PassportIOException(e);
        }
    }

    /**
     * Exchanges the given OAuth server token for a JWT through the environment's client, with no
     * stored-account lookup. An invalid token maps to PassportInvalidTokenException rather than a
     * not-authorized error.
     */
    public JwtToken getJwtToken(@NonNull Environment environment, @NonNull String serverToken)
            throws PassportRuntimeUnknownException, PassportFailedResponseException, PassportInvalidTokenException, PassportIOException {
        try {
            return apiClientFactory.getClient(environment).getJwtTokenByOAuth(serverToken);
        } catch (IOException | JSONException e) {
            throw new PassportIOException(e);
        } catch (FailedResponseException e) {
            throw new PassportFailedResponseException(e.getMessage());
        } catch (InvalidTokenException e) {
            throw new PassportInvalidTokenException();
        }
    }

    /**
     * senderId is not read. The Bundle is parsed into a payload and handed straight to the
     * notification helper.
     */
    public void handlePushMessage(@NonNull String senderId, @NonNull Bundle message) {
        PushPayload pushPayload = pushMessageParser.parse(message);
        pushDispatcher.handlePush(pushPayload);
    }

    /**
     * Reports a linkage result of false if the linker throws anything and rethrows that same
     * exception. It reports true only after linkAccounts returns.
     */
    public void updateLinkage(@NonNull Uid mainUid, @NonNull Uid secondaryUid)
            throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportFailedResponseException, PassportIOException {
        try {
            accountLinker.linkAccounts(mainUid, secondaryUid);
        } catch (Exception e) {
            analyticsTracker.reportLinkageResult(false);
            throw e;
        }
        analyticsTracker.reportLinkageResult(true);
    }

    /**
     * Here the not-authorized exception carries the uid, unlike the no-argument form used by the
     * other methods.
     */
    public void requestSync(@NonNull Uid uid)
            throws PassportIOException, PassportFailedResponseException, PassportAccountNotFoundException, PassportSyncLimitExceededException, PassportAccountNotAuthorizedException {
        try {
            accountApiClient.refreshAccountSync(uid);
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException(uid);
        } catch (FailedResponseException e) {
            throw new PassportFailedResponseException(e.getMessage());
        } catch (IOException | JSONException e) {
            throw new PassportIOException(e);
        }
    }

    /**
     * Does nothing for an unknown uid. Only ModernAccount and LegacyAccount are read for legacy
     * extra data; any other MasterAccount type throws IllegalStateException.
     */
    public void updateExtraData(@NonNull Uid uid) throws PassportRuntimeUnknownException {
        MasterAccount account = accountsRetriever.retrieveAccounts().findByUid(uid);
        if (account != null) {
            final LegacyExtraData legacyExtra;
            if (account instanceof ModernAccount) {
                legacyExtra = ((ModernAccount) account).getLegacyExtraData();
            } else if (account instanceof LegacyAccount) {
                legacyExtra = ((LegacyAccount) account).getLegacyExtraData();
            } else {
                throw new IllegalStateException();
            }
            // copyWith(null) builds a new extra-data object from the current one. That object is
            // serialized and stored back through the updater.
            LegacyExtraData newLegacyExtra = legacyExtra.copyWith(null);
            accountsUpdater.updateLegacyExtraData(account, newLegacyExtra.serialize());
        }
    }

    /**
     * Writes enabled unchanged into the account's auto-login-disabled preference, so passing true
     * stores auto-login as disabled. isSyncEnabled reads the same preference back.
     */
    public void setSyncEnabled(@NonNull Uid uid, boolean enabled) throws PassportRuntimeUnknownException {
        accountStorage.getAccountPreferences(uid).setAutoLoginDisabled(enabled);
    }

    /**
     * Stores the flag through setAutoLoginFromSmartlockDisabled, a setting for the whole store
     * rather than one account. hasStoredAccounts returns this same value.
     */
    public void setStorageFlag(boolean flag) {
        accountStorage.setAutoLoginFromSmartlockDisabled(flag);
    }

    /**
     * Passes the raw client token string to the remover; no account lookup happens here.
     */
    public void removeToken(@NonNull String tokenValue) throws PassportRuntimeUnknownException {
        tokenCleaner.removeByClientToken(tokenValue);
    }

    /**
     * Returns the account's stored auto-login-disabled value unchanged, the one setSyncEnabled
     * writes.
     */
    public boolean isSyncEnabled(@NonNull Uid uid) throws PassportRuntimeUnknownException {
        return accountStorage.getAccountPreferences(uid).isAutoLoginDisabled();
    }

    /**
     * Reads the store-wide flag written by setStorageFlag; the account list is not consulted.
     */
    public boolean hasStoredAccounts() {
        return accountStorage.isAutoLoginFromSmartlockDisabled();
    }

    /**
     * Calls the scheduler's unsubscribe with no account argument.
     */
    public void unsubscribePush() {
        pushRegistrar.unsubscribe();
    }

    /**
     * Passes the caller's map to setOverrides as it is.
     */
    public void reportExperiments(@NonNull Map<String, String> experiments) {
        experimentsReporter.setOverrides(experiments);
    }

    /**
     * Removes through the checked removal method, tagging the revoke source as REMOVE_ACCOUNT_API.
     */
    public void removeAccount(@NonNull Uid uid) throws PassportRuntimeUnknownException {
        accountRemover.removeAccountChecked(uid, MasterTokenRevokeSource.REMOVE_ACCOUNT_API);
    }
}
