/*
 * Links two accounts known on the device through the backend. linkAccounts finds both accounts in
 * one snapshot and confirms each has a master token. It then orders them so that a type-10 offer
 * owner goes second and calls createLinkage on the client for the offer owner's environment.
 * Failures become Passport API exceptions; when one account's token is judged invalid, that token
 * is invalidated through the accounts updater before the exception is thrown.
 */
package com.yandex.passport.internal.core.linkage;

import androidx.annotation.NonNull;

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException;
import com.yandex.passport.api.exception.PassportAccountNotFoundException;
import com.yandex.passport.api.exception.PassportFailedResponseException;
import com.yandex.passport.api.exception.PassportIOException;
import com.yandex.passport.common.exception.InvalidTokenException;
import com.yandex.passport.internal.AccountsSnapshot;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.entities.Uid;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.network.exception.FailedResponseException;
import com.yandex.passport.internal.report.reporters.AccountUpdateSource;

import java.io.IOException;

import org.json.JSONException;

public class AccountLinker {

    @NonNull
    private final BootstrappedAccountsRetriever accountsManager;

    @NonNull
    private final AccountsUpdater accountsStore;

    @NonNull
    private final EnvironmentClients networkClient;

    public AccountLinker(@NonNull BootstrappedAccountsRetriever accountsManager,
                         @NonNull AccountsUpdater accountsStore,
                         @NonNull EnvironmentClients networkClient) {
        this.accountsManager = accountsManager;
        this.accountsStore = accountsStore;
        this.networkClient = networkClient;
    }

    /**
     * Throws not-found for whichever uid is missing, checking the offer owner first; no network
     * call happens until both accounts and both tokens pass.
     */
    public void linkAccounts(@NonNull Uid offerOwnerUid, @NonNull Uid target)
            throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException,
            PassportFailedResponseException, PassportIOException {
        AccountsSnapshot accountsSnapshot = accountsManager.retrieveAccounts();
        MasterAccount offerOwnerAccount = accountsSnapshot.findByUid(offerOwnerUid);
        if (offerOwnerAccount == null) {
            throw new PassportAccountNotFoundException(offerOwnerUid);
        }
        MasterAccount targetAccount = accountsSnapshot.findByUid(target);
        if (targetAccount == null) {
            throw new PassportAccountNotFoundException(target);
        }
        try {
            // requireValue throws InvalidTokenException when the token has no usable value; the
            // account's token is then invalidated locally and its uid is reported in the
            // exception.
            offerOwnerAccount.getMasterToken().requireValue();
        } catch (InvalidTokenException e) {
            // mark as invalidated
            accountsStore.invalidateMasterToken(offerOwnerAccount, AccountUpdateSource.LINKAGE_ACCOUNT_PERFORMER);
            throw new PassportAccountNotAuthorizedException(offerOwnerAccount.getUid());
        }
        try {
            targetAccount.getMasterToken().requireValue();
        } catch (InvalidTokenException e) {
            accountsStore.invalidateMasterToken(targetAccount, AccountUpdateSource.LINKAGE_ACCOUNT_PERFORMER);
            throw new PassportAccountNotAuthorizedException(targetAccount.getUid());
        }
        // Only the offer owner's type decides the order. When it is 10 the two accounts swap
        // places; the target's type never affects the order.
        MasterAccount taskOwner;
        MasterAccount taskSecond;

        // an account of type 10 is passed second, on the provider side
        if (offerOwnerAccount.getAccountType() == 10) {
            taskOwner = targetAccount;
            taskSecond = offerOwnerAccount;
        } else {
            taskOwner = offerOwnerAccount;
            taskSecond = targetAccount;
        }
        try {
            // The client is chosen by the offer owner's environment, whether or not the accounts
            // were swapped.
            networkClient.getClient(offerOwnerAccount.getUid().getEnvironment()).createLinkage(taskOwner.getMasterToken(), taskSecond.getMasterToken());
        } catch (InvalidTokenException e) {
            // A token rejected at this point produces an exception without a uid, and no local
            // token is invalidated.
            throw new PassportAccountNotAuthorizedException();
        } catch (FailedResponseException e) {
            // The server message names the side that failed: "yandex_token.invalid" points at the
            // first account passed and "provider_token.invalid" at the second. Each case
            // invalidates that account's token and reports its uid.
            if ("yandex_token.invalid".equals(e.getMessage())) {
                // mark yandex account as invalidated
                accountsStore.invalidateMasterToken(taskOwner, AccountUpdateSource.LINKAGE_ACCOUNT_PERFORMER);
                throw new PassportAccountNotAuthorizedException(taskOwner.getUid());
            } else if ("provider_token.invalid".equals(e.getMessage())) {
                accountsStore.invalidateMasterToken(taskSecond, AccountUpdateSource.LINKAGE_ACCOUNT_PERFORMER);
                throw new PassportAccountNotAuthorizedException(taskSecond.getUid());
            }
            // Any other server message is passed through unchanged.
            throw new PassportFailedResponseException(e.getMessage());
        } catch (IOException | JSONException e) {
            // IO and JSON failures are wrapped the same way.
            throw new PassportIOException(e);
        }
    }
}
