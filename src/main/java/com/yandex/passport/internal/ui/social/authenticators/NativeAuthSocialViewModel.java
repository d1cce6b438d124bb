/*
 * Signs in through a native social provider flow in two steps. On first attach it launches the
 * supplied nativeSocialIntent with request code 102. An OK result must carry a "social-token"
 * extra; that token and the "application-id" extra are passed to a NATIVE_SOCIAL_AUTH
 * WebViewActivity launched with request code 104. The web view's OK result yields a master token
 * string, which loginController.authorizeByMasterToken exchanges on a background task for an
 * account delivered to onSuccessAuth. For the native step, result code 100 sets getUseNativeData
 * to false, a serialized "exception" extra becomes a failure, and anything else cancels.
 */
package com.yandex.passport.internal.ui.social.authenticators;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.common.account.MasterToken;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.analytics.AnalyticsFromValue;
import com.yandex.passport.internal.analytics.SocialAuthAnalytics;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.IntentProvider;
import com.yandex.passport.internal.ui.webview.WebViewActivity;
import com.yandex.passport.internal.ui.webview.webcases.NativeSocialWebCases;
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType;
import com.yandex.passport.legacy.async.Task2;

public class NativeAuthSocialViewModel extends AuthSocialViewModel {

    @NonNull
    private final Intent nativeSocialIntent;

    @NonNull
    private final LoginController loginController;

    public NativeAuthSocialViewModel(@NonNull final Intent nativeSocialIntent,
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

    private void onMasterTokenReceived(@NonNull final MasterToken masterToken) {
        // Runs on a background task; the analytics value marks the login as social, tagged with
        // the login properties' source, and the last argument is passed as null.
        addCanceller(Task2.fromCallable(
                () -> loginController.authorizeByMasterToken(
                        loginProperties.getFilter().getEnvironment(),
                        masterToken,
                        AnalyticsFromValue.Companion.social()
                                .withSource(loginProperties.getSource()),
                        null
                )
        ).toBackground().subscribe(this::onSuccessAuth, this::onFailed));
    }

    @NonNull
    @Override
    protected String getSocialAuthMethod() {
        return "native_social";
    }

    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode,
                                 @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // First step: result of the native provider launched in onFirstAttach.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                // Null data or a missing token fail at once, so showWebView is only reached with a
                // non-null social token.
                if (data == null) {
                    onFailed(new RuntimeException("Intent data null"));
                    return;
                }

                final String intentExtra = data.getStringExtra("social-token");
                if (intentExtra == null) {
                    onFailed(new RuntimeException("Social token null"));
                    return;
                }
                showWebView(intentExtra, data.getStringExtra("application-id"));
            } else if (resultCode == 100) {
                // Result code 100 neither fails nor cancels; it only sets the use-native flag to
                // false.
                getUseNativeData().setValue(false);
            } else if (data != null && data.getSerializableExtra("exception") != null) {
                // The serialized extra is cast straight to Throwable and reported as the failure.
                onFailed((Throwable) data.getSerializableExtra("exception"));
            } else {
                onCancel();
            }
        } else if (requestCode == 104) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    onFailed(new RuntimeException("Intent data null"));
                } else {
                    String mToken = NativeSocialWebCases.Companion.getMasterToken(data);
                    // The token string read from the result intent is wrapped with
                    // MasterToken.fromString before authorization.
                    onMasterTokenReceived(MasterToken.fromString(mToken));
                }
            } else {
                // Any non-OK web view result is a cancel; unlike the native step, no "exception"
                // extra is checked here.
                onCancel();
            }
        }
    }

    @Override
    protected void onFirstAttach() {
        super.onFirstAttach();
        onShowActivity(new IntentProvider(context -> nativeSocialIntent, 102));
    }

    private void showWebView(@NonNull String socialToken, @NonNull String applicationId) {
        // Builds the web view intent from the login environment and theme, with arguments carrying
        // the configuration, social token and application id.
        onShowActivity(new IntentProvider(
                context -> WebViewActivity.createIntent(loginProperties.getFilter().getEnvironment(), context, loginProperties.getTheme(),
                        WebCaseType.NATIVE_SOCIAL_AUTH, NativeSocialWebCases.Companion.createArguments(configuration, socialToken, applicationId)),
                104));
    }
}
