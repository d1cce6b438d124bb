/*
 * Declares the callbacks a host implements to start social authentication for a configuration and
 * to learn that a social account was bound.
 */
package com.yandex.passport.internal.ui.social;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.MasterAccount;

public interface SocialAuthView {

    void showSocialAuth(boolean allowWebView, @NonNull SocialConfiguration socialConfiguration, boolean relogin, @Nullable MasterAccount account);

    void onSocialAccountBound();
}
