/*
 * Signs in with a mail OAuth provider inside the app's WebViewActivity. On first attach it
 * launches a MAIL_OAUTH web view with arguments from the social configuration and request code
 * 100. An OK result is read as a Cookie, whose URL must carry a task_id query parameter.
 * loginController.authorizeByTaskId exchanges that id on a background task for an account that
 * goes to onSuccessAuth. RESULT_CANCELED cancels.
 */
package com.yandex.passport.internal.ui.social.authenticators;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.analytics.SocialAuthAnalytics;
import com.yandex.passport.internal.entities.Cookie;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.IntentProvider;
import com.yandex.passport.internal.ui.webview.WebViewActivity;
import com.yandex.passport.internal.ui.webview.webcases.SocialWebCases;
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType;
import com.yandex.passport.legacy.async.Task2;

public class WebViewAuthMailOAuthViewModel extends AuthSocialViewModel {

    @NonNull
    private final LoginController loginController;

    public WebViewAuthMailOAuthViewModel(@NonNull final LoginProperties loginProperties,
                                         @NonNull final SocialConfiguration configuration,
                                         @NonNull final LoginController loginController,
                                         @NonNull final SocialAuthAnalytics socialReporter,
                                         @Nullable final Bundle savedInstanceState,
                                         final boolean requestCodeSupportedOnEmbeddedAuthActivity) {
        super(loginProperties, configuration, socialReporter, savedInstanceState, requestCodeSupportedOnEmbeddedAuthActivity);
        this.loginController = loginController;
    }

    private void onWebSuccess(@NonNull final Cookie cookie) {
        // For example, a cookie URL ending in "?task_id=42" gives "42"; a URL without the
        // parameter gives null.
        final String taskId = Uri.parse(cookie.getUrl()).getQueryParameter("task_id");
        if (taskId == null) {
            onFailed(new RuntimeException("task_id not found"));
            return;
        }
        // Same exchange as the browser mail flow: off the main thread, registered with
        // addCanceller, and errors go to onFailed.
        addCanceller(Task2.fromCallable(() -> loginController.authorizeByTaskId(loginProperties.getFilter().getEnvironment(), taskId, configuration.getProvider()))
                .toBackground()
                .subscribe(this::onSuccessAuth, this::onFailed));
    }

    @NonNull
    @Override
    protected String getSocialAuthMethod() {
        return "webview_mail";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only 100, the code passed in onFirstAttach, is handled here.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // The Cookie is rebuilt from the result intent before its URL is parsed.
                onWebSuccess(Cookie.CookieCompanion.fromIntent(data));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                onCancel();
            }
        }
    }

    @Override
    public void onFirstAttach() {
        super.onFirstAttach();
        // The environment and theme come from the login properties, so the web view matches the
        // current login setup.
        onShowActivity(new IntentProvider(
                context -> WebViewActivity.createIntent(loginProperties.getFilter().getEnvironment(), context, loginProperties.getTheme(),
                        WebCaseType.MAIL_OAUTH, SocialWebCases.Companion.createArguments(configuration)),
                100
        ));
    }
}
