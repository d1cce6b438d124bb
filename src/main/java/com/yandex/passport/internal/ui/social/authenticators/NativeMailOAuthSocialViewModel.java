/*
 * Signs in with a mail provider's OAuth token obtained by a native flow. On first attach it
 * launches nativeSocialIntent with request code 102. An OK result must carry a "social-token"
 * extra; that token, the "application-id" extra, the provider and the scope are sent on a
 * background task to loginController.authorizeByMailOAuth, and the returned account goes to
 * onSuccessAuth. Unlike NativeAuthSocialViewModel, there is no web view step: the token goes
 * straight into the login request. Result code 100 sets getUseNativeData to false, an "exception"
 * extra becomes a failure, and any other result cancels.
 */
package com.yandex.passport.internal.ui.social.authenticators;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.analytics.SocialAuthAnalytics;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.IntentProvider;
import com.yandex.passport.legacy.async.Task2;

public class NativeMailOAuthSocialViewModel extends AuthSocialViewModel {

    @NonNull
    private final Intent nativeSocialIntent;

    @NonNull
    private final LoginController loginController;

    public NativeMailOAuthSocialViewModel(@NonNull final Intent nativeSocialIntent,
                                          @NonNull final LoginProperties loginProperties,
                                          @NonNull final SocialConfiguration configuration,
                                          @NonNull final LoginController loginController,
                                          @NonNull final SocialAuthAnalytics socialReporter,
                                          @Nullable final Bundle savedInstanceState,
                                          final boolean requestCodeSupportedOnEmbeddedAuthActivity) {
        super(loginProperties, configuration, socialReporter, savedInstanceState, requestCodeSupportedOnEmbeddedAuthActivity);

        this.nativeSocialIntent = nativeSocialIntent;
        this.loginController = loginController;
    }

    private void performRequest(@NonNull final String token, @NonNull String applicationId) {
        // Runs off the main thread and is registered with addCanceller; errors thrown by
        // authorizeByMailOAuth reach onFailed.
        addCanceller(Task2.fromCallable(() -> loginController.authorizeByMailOAuth(
                loginProperties.getFilter().getEnvironment(),
                token,
                applicationId,
                configuration.getProvider(),
                configuration.getScope()))
                .toBackground()
                .subscribe(this::onSuccessAuth, this::onFailed));
    }

    @NonNull
    @Override
    protected String getSocialAuthMethod() {
        return "native_mail_oauth";
    }

    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode,
                                 @Nullable final Intent data) {
        // super reports the web-card result before the request code is checked.
        super.onActivityResult(requestCode, resultCode, data);

        // Only 102, the code used in onFirstAttach, is handled; other codes are left to the base
        // class.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                // Missing data or a missing token fail without a network request.
                if (data == null) {
                    onFailed(new RuntimeException("Intent data null"));
                    return;
                }

                final String intentExtra = data.getStringExtra("social-token");
                if (intentExtra == null) {
                    onFailed(new RuntimeException("Social token null"));
                    return;
                }
                performRequest(intentExtra, data.getStringExtra("application-id"));
            } else if (resultCode == 100) {
                // Result code 100 neither fails nor cancels; it only sets the use-native flag to
                // false.
                getUseNativeData().setValue(false);
            } else if (data != null && data.getSerializableExtra("exception") != null) {
                // The serialized "exception" extra is cast to Throwable and reported as the
                // failure.
                onFailed((Throwable) data.getSerializableExtra("exception"));
            } else {
                onCancel();
            }
        }
    }

    @Override
    protected void onFirstAttach() {
        super.onFirstAttach();
        onShowActivity(new IntentProvider(context -> nativeSocialIntent, 102));
    }
}
