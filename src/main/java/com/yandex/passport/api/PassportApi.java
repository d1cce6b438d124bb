/*
 * Declares the public Passport contract for reading accounts, auto-login, fetching and dropping
 * tokens, logout, building UI intents and getting activity contracts. Methods marked WorkerThread
 * are meant to run off the main thread, and each of them declares PassportRuntimeUnknownException
 * alongside any more specific checked Passport exceptions. The Intent builders and getContracts
 * are AnyThread and declare no checked exceptions.
 */
package com.yandex.passport.api;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.AnyThread;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException;
import com.yandex.passport.api.exception.PassportAccountNotFoundException;
import com.yandex.passport.api.exception.PassportAutoLoginImpossibleException;
import com.yandex.passport.api.exception.PassportAutoLoginRetryRequiredException;
import com.yandex.passport.api.exception.PassportChallengeRequiredException;
import com.yandex.passport.api.exception.PassportCredentialsNotFoundException;
import com.yandex.passport.api.exception.PassportIOException;
import com.yandex.passport.api.exception.PassportPaymentAuthRequiredException;
import com.yandex.passport.api.exception.PassportRuntimeUnknownException;

import com.yandex.passport.internal.credentials.ClientCredentials;

import java.util.List;

/**
 * SDK of Passport.
 */
public interface PassportApi {

    /**
     * Deprecated, callable from any thread, and builds a non-null Intent from the context and
     * login properties; it declares no checked exceptions.
     */
    @Deprecated
    @AnyThread
    @NonNull
    Intent createLoginIntent(@NonNull Context context,
            @NonNull PassportLoginProperties loginProperties);

    @CheckResult
    @NonNull
    @WorkerThread
    PassportAccount getAccount(@NonNull AccountUid uid)
            throws PassportAccountNotFoundException, PassportRuntimeUnknownException;

    /**
     * Marked AnyThread and declaring no checked exceptions, unlike getAccount, so it can be called
     * from main-thread code.
     */
    @AnyThread
    @CheckResult
    @NonNull
    Intent createAccountIntent(@NonNull Context context,
            @NonNull AccountUid uid,
            @NonNull AutoLoginOptions options);

    /**
     * Deprecated form of auto-login that returns the account itself and declares fewer failure
     * cases than autoLogin.
     */
    @Deprecated
    @CheckResult
    @NonNull
    @WorkerThread
    PassportAccount autoLoginAccount(@NonNull AutoLoginOptions options)
            throws PassportAutoLoginImpossibleException, PassportRuntimeUnknownException;

    /**
     * Needs a Context, returns an AccountStatus, and adds PassportAutoLoginRetryRequiredException
     * to the failures callers must handle.
     */
    @CheckResult
    @NonNull
    @WorkerThread
    AccountStatus autoLogin(@NonNull Context context,
            @NonNull AutoLoginOptions options)
            throws
            PassportAutoLoginImpossibleException,
            PassportRuntimeUnknownException,
            PassportAutoLoginRetryRequiredException;

    /**
     * It declares the same exceptions as getToken(AccountUid), and adds the client's credentials.
     */
    @CheckResult
    @NonNull
    @WorkerThread
    ValueHolder getPaymentAuthToken(@NonNull AccountUid uid,
            @NonNull ClientCredentials credentials)
            throws
            PassportAccountNotFoundException,
            PassportAccountNotAuthorizedException,
            PassportCredentialsNotFoundException,
            PassportIOException,
            PassportPaymentAuthRequiredException,
            PassportRuntimeUnknownException;

    @WorkerThread
    void logout(@NonNull AccountUid uid) throws PassportRuntimeUnknownException;

    @CheckResult
    @NonNull
    @WorkerThread
    String getAuthorizationUrl(@NonNull AccountDetails accountDetails)
            throws
            PassportAccountNotFoundException,
            PassportAccountNotAuthorizedException,
            PassportIOException,
            PassportRuntimeUnknownException;

    @AnyThread
    @NonNull
    ActivityContracts getContracts();

    /**
     * Nullable result, so callers must handle the case where no current account is returned.
     */
    @Nullable
    @WorkerThread
    PassportAccount getCurrentAccount() throws PassportRuntimeUnknownException;

    /**
     * Returns nothing and may raise PassportChallengeRequiredException, which callers must catch
     * besides the generic runtime failure.
     */
    @WorkerThread
    void refreshAccount(@NonNull AccountUid uid)
            throws PassportRuntimeUnknownException, PassportChallengeRequiredException;

    /**
     * The list is non-null, so an empty list rather than null stands for no matching accounts.
     */
    @CheckResult
    @NonNull
    @WorkerThread
    List<PassportAccount> getAccounts(@NonNull AccountFilter accountFilter)
            throws PassportRuntimeUnknownException;

    @CheckResult
    @NonNull
    @WorkerThread
    ValueHolder getToken(@NonNull AccountUid uid)
            throws
            PassportAccountNotFoundException,
            PassportAccountNotAuthorizedException,
            PassportCredentialsNotFoundException,
            PassportIOException,
            PassportPaymentAuthRequiredException,
            PassportRuntimeUnknownException;

    /**
     * Identifies the token by its string value rather than by account uid.
     */
    @WorkerThread
    void dropToken(@NonNull String token) throws PassportRuntimeUnknownException;
}
