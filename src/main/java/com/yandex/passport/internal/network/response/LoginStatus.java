/*
 * Immutable holder for a login-check reply. It holds whether login is allowed or the account is
 * locked, the login, lists of AuthMethod and phones, a redirect URL, a message, a challenge
 * account type, a track id and an error code. Each field is set once by the constructor and
 * returned by a getter with no checks, so any nullable part may be absent and callers must test
 * for it.
 */
package com.yandex.passport.internal.network.response;

import androidx.annotation.Nullable;

import com.yandex.passport.api.AccountType;

import java.util.List;

public class LoginStatus {

    @Nullable
    private final AccountType challenge;

    @Nullable
    private final List<AuthMethod> accounts;

    @Nullable
    private final List<String> phones;

    @Nullable
    private final String redirectUrl;

    @Nullable
    private final String message;

    @Nullable
    private final String trackId;

    @Nullable
    private final String errorCode;

    private final String login;

    private final boolean allowed;

    private final boolean locked;

    /**
     * Argument order differs from field order: allowed and locked come first, and challenge comes
     * after message. Several adjacent String parameters can be swapped without a compile error, so
     * callers must match positions carefully.
     */
    public LoginStatus(boolean allowed,
                       boolean locked,
                       @Nullable String login,
                       @Nullable List<AuthMethod> accounts,
                       @Nullable List<String> phones,
                       @Nullable String redirectUrl,
                       @Nullable String message,
                       @Nullable AccountType challenge,
                       @Nullable String trackId,
                       @Nullable String errorCode) {
        this.allowed = allowed;
        this.locked = locked;
        this.login = login;
        // Both lists are stored as given. A caller that later changes them also changes what
        // getAccounts and getPhones return.
        this.accounts = accounts;
        this.phones = phones;
        this.redirectUrl = redirectUrl;
        this.message = message;
        this.challenge = challenge;
        this.trackId = trackId;
        this.errorCode = errorCode;
    }

    @Nullable
    public AccountType getChallenge() {
        return challenge;
    }

    @Nullable
    public List<AuthMethod> getAccounts() {
        return accounts;
    }

    @Nullable
    public List<String> getPhones() {
        return phones;
    }

    @Nullable
    public String getRedirectUrl() {
        return redirectUrl;
    }

    @Nullable
    public String getTrackId() {
        return trackId;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    @Nullable
    public String getErrorCode() {
        return errorCode;
    }

    @Nullable
    public String getLogin() {
        return login;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public boolean isLocked() {
        return locked;
    }

}
