/*
 * Holds legacy login settings that are restored from Java-serialized bytes in a Bundle, and
 * converts them into properties for the account library. toProperties registers client credentials
 * per environment. toLoginProperties builds a filter from the auth-mode bits and the services
 * list, choosing a primary environment and an optional secondary team environment. The field set
 * and serialVersionUID define the stored format, so they must stay compatible with bytes written
 * earlier.
 */
package com.yandex.auth;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.api.AccountType;
import com.yandex.passport.api.ThemeMode;
import com.yandex.passport.common.util.StringUtil;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.ClientCredentials2;
import com.yandex.passport.internal.entities.Filter;
import com.yandex.passport.internal.entities.Filter.FilterBuilder;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.properties.LoginProperties.LoginPropertiesBuilder;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.properties.PassportProperties.PassportPropertiesBuilder;
import com.yandex.passport.legacy.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Arrays;

public class ConfigData implements Serializable {

    @Nullable
    String mAccountContractAuthority = null;

    /**
     * LOGIN and TEAM in mServices gate the non-team and team environment checks.
     */
    public static enum Service {LOGIN, TEAM, PAYMENT}

    @Nullable
    String mClientAuthority = null;

    @Nullable
    String mClientId;

    @Nullable
    String mClientSecret;

    @Nullable
    String mOauthHost;

    /**
     * Initial values such as this true apply only to objects built by the constructor. A
     * deserialized instance takes its values from the stream, and fields absent from the stream
     * stay false, zero or null.
     */
    boolean mOauthSecure = true;

    @Nullable
    String mYtClientId;

    @Nullable
    String mYtClientSecret;

    @Nullable
    String mYtOauthHost;

    boolean mYtOauthSecure = true;

    @Nullable
    String mPaymentClientId;

    @Nullable
    String mPaymentClientSecret;

    @Nullable
    String mPaymentOauthHost;

    boolean mPaymentOauthSecure = true;

    @Nullable
    String mXtokenClientId;

    @Nullable
    String mXtokenClientSecret;

    @Nullable
    String mYtXtokenClientId;

    @Nullable
    String mYtXtokenClientSecret;

    @Nullable
    String mRegistratorHost;

    /**
     * Bit mask tested through LegacyAccountType in toFilter and in both environment checks.
     */
    int mAuthMode = 2;

    @Nullable
    Service[] mServices;

    @Nullable
    String mPackageName;

    @Nullable
    String mAppVersion;

    @Nullable
    String mDeviceId;

    @Nullable
    String mUuid;

    @Nullable
    String mClid;

    @Nullable
    String mGeoLocation;

    @Nullable
    String mCaptchaKey;

    @Nullable
    byte[] mCaptchaImage;

    @Nullable
    String mCaptchaAnswer;

    @Nullable
    String mSelectedPassword;

    @Nullable
    String mEulaUrl;

    boolean mIsDebugApp;

    boolean mUidRequired;

    /**
     * Only DARK changes the login theme; every other value leaves the builder's default.
     */
    @Nullable
    Theme mTheme = Theme.LIGHT;

    boolean mSkipAccountList = false;

    boolean mSkipSingleAccount = false;

    boolean mShowSelectedAccount = false;

    /**
     * PROD and null both select production; only TEST selects the testing environment.
     */
    @Nullable
    Affinity mAffinity;

    int mErrorCode;

    @Nullable
    String mErrorMessage;

    boolean mKit = false;

    @Nullable
    String mRetailToken = null;

    boolean mHandleLinksSelf = false;

    private static final String KEY_CONFIG = "config";

    /**
     * Must stay unchanged so that stored bytes still deserialize. A mismatch makes readObject
     * throw InvalidClassException, an IOException, which from(byte[]) logs and turns into null.
     */
    private static final long serialVersionUID = -6198543586016091535L;

    private ConfigData() {
    }

    /**
     * Returns null when the bundle is null, when it has no byte array under the config key, or
     * when the bytes fail to deserialize.
     */
    @Nullable
    public static ConfigData from(@Nullable Bundle b) {
        if (b == null) {
            return null;
        }
        final byte[] data = b.getByteArray(KEY_CONFIG);
        if (data == null) {
            return null;
        }
        return ConfigData.from(data);
    }

    @NonNull
    private Environment getNonTeamEnvironment() {
        return (mAffinity != null && mAffinity.ordinal() == Affinity.TEST.ordinal())
                ? Environment.TESTING
                : Environment.PRODUCTION;
    }

    @NonNull
    private Environment getTeamEnvironment() {
        return Environment.TEAM_PRODUCTION;
    }

    // Auth mode bit 4 marks team accounts.
    private boolean isNonTeamEnvironmentAllowed() {
        // Requires a client id and secret, an auth mode that is not team-only, and LOGIN among the
        // services. A null services array yields false.
        return ((mClientId != null) && (mClientSecret != null) &&
                !LegacyAccountType.isOnlyAllowed(mAuthMode, 4) &&
                (mServices != null)) && Arrays.asList(mServices).contains(Service.LOGIN);
    }

    private boolean isTeamEnvironmentAllowed() {
        // Requires the team credentials, an auth mode that allows bit 4, and TEAM among the
        // services.
        return ((mYtClientId != null) && (mYtClientSecret != null) &&
                LegacyAccountType.isAllowed(mAuthMode, 4) &&
                (mServices != null)) && Arrays.asList(mServices).contains(Service.TEAM);
    }

    @NonNull
    private Filter toFilter() {
        final boolean isTeamEnvAllowed = isTeamEnvironmentAllowed();
        final boolean isNonTeamEnvAllowed = isNonTeamEnvironmentAllowed();
        final int authMode = mAuthMode;

        FilterBuilder b = new FilterBuilder();

        // Example: with services {LOGIN, TEAM}, both credential pairs set, and a mode that allows
        // team but not only team, the non-team environment becomes primary and team production
        // becomes secondary. If neither check passes, the else branch still picks the non-team
        // environment.
        if (isTeamEnvAllowed && isNonTeamEnvAllowed) {
            b.setPrimaryEnvironment(this.getNonTeamEnvironment());
            b.setSecondaryTeamEnvironment(this.getTeamEnvironment());
        } else if (isTeamEnvAllowed) {
            b.setPrimaryEnvironment(this.getTeamEnvironment());
        } else {
            b.setPrimaryEnvironment(this.getNonTeamEnvironment());
        }

        // Auth mode bits: 8 social, 16 phonish, 32 mailish.
        if (LegacyAccountType.isOnlyAllowed(authMode, 16)) {
            b.includeOnly(AccountType.PHONISH);
        } else {
            if (LegacyAccountType.isAllowed(authMode, 16)) {
                b.include(AccountType.PHONISH);
            }
            if (LegacyAccountType.isAllowed(authMode, 32)) {
                b.include(AccountType.MAILISH);
            }
            // Social accounts are excluded unless bit 8 is set, whereas phonish and mailish
            // accounts are added only when their bits are set.
            if (!LegacyAccountType.isAllowed(authMode, 8)) {
                b.exclude(AccountType.SOCIAL);
            }
        }

        return b.build();
    }

    @NonNull
    public LoginProperties toLoginProperties(boolean uidRequired) {
        final LoginPropertiesBuilder b = new LoginPropertiesBuilder();
        b.setFilter(this.toFilter());
        b.setSource("passport/legacy_am");

        // The version is set only together with a package name, after passing through
        // StringUtil.orEmpty.
        if (mPackageName != null) {
            b.setApplicationPackageName(mPackageName);
            b.setApplicationVersion(StringUtil.orEmpty(mAppVersion));
        }

        if (mTheme == Theme.DARK) {
            b.setTheme(ThemeMode.DARK);
        }

        // The parameter decides this; the stored mUidRequired field is not read here.
        if (uidRequired) {
            b.requireUid();
        }

        return b.build();
    }

    @Nullable
    public PassportProperties toProperties() {
        final PassportPropertiesBuilder b = new PassportPropertiesBuilder();

        boolean containsData = false;

        // Non-team credentials are added whenever both values are set, without the services or
        // auth-mode checks that toFilter applies. Team credentials additionally require
        // isTeamEnvironmentAllowed.
        if ((mClientId != null) && (mClientSecret != null)) {
            final Environment nonTeamEnv = this.getNonTeamEnvironment();
            containsData = true;
            b.addCredentials(nonTeamEnv, ClientCredentials2.Companion.create(mClientId, mClientSecret));
        }
        if ((mYtClientId != null) && (mYtClientSecret != null) && this.isTeamEnvironmentAllowed()) {
            b.addCredentials(this.getTeamEnvironment(), ClientCredentials2.Companion.create(mYtClientId, mYtClientSecret));
            containsData = true;
        }
        // With no credential pair there is nothing to build, so the package, clid and location are
        // ignored.
        if (!containsData) {
            return null;
        }

        if (mPackageName != null) {
            b.setApplicationPackageName(mPackageName);
            b.setApplicationVersion(StringUtil.orEmpty(mAppVersion));
        }

        if (mClid != null) {
            b.setClid(mClid);
        }

        if (mGeoLocation != null) {
            b.setGeoLocation(mGeoLocation);
        }

        return b.build();
    }

    @Nullable
    static ConfigData from(@NonNull byte[] data) {
        ByteArrayInputStream bais = null;
        ObjectInputStream in = null;
        ConfigData config = null;
        // Empty or truncated data makes the ObjectInputStream constructor or readObject throw an
        // IOException, which is logged and leaves config null.
        try {
            bais = new ByteArrayInputStream(data);
            in = new ObjectInputStream(bais);
            config = (ConfigData) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Logger.error("from: can't deserialize legacy config", e);
        } finally {
            // Closing the object stream also closes the byte stream. A failure while closing is
            // ignored because the result is already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return config;
    }

    /**
     * Java serializes enum constants by name, so renaming or removing a constant breaks stored
     * configs that use it, while reordering does not.
     */
    enum Theme {DARK, LIGHT, KIT, ERIKA_LIGHT, ERIKA, MUSIC, MUSIC_UA}

    enum Affinity {PROD, TEST}
}
