// Stand-in for the sign-in SDK (not rebuilt): there is no account, and every login is cancelled.
package com.yandex.authsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class YandexAuthSdk {
    /** Extra of a login result that carries the token. */
    public static final String EXTRA_TOKEN = "com.yandex.authsdk.EXTRA_TOKEN";

    private final Context context;
    private final YandexAuthOptions options;

    public YandexAuthSdk(Context context, YandexAuthOptions options) {
        this.context = context;
        this.options = options;
    }

    /** The accounts signed in on this device: none. */
    public <T> List<T> getAccounts() {
        return Collections.emptyList();
    }

    /** Starts a login; the screen it opens answers cancelled. */
    public Intent createLoginIntent(Activity activity, Set<String> scopes) {
        return new Intent(activity, YandexAuthLoginActivity.class);
    }

    /** Starts a login to the account uid; the screen it opens answers cancelled. */
    public Intent createLoginIntent(Activity activity, Set<String> scopes, long uid, String loginHint) {
        return createLoginIntent(activity, scopes);
    }

    /** The token of a finished login, or null when it was cancelled or failed. */
    public YandexAuthToken extractToken(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        String token = data.getStringExtra(EXTRA_TOKEN);
        return token == null ? null : new YandexAuthToken(token);
    }
}
