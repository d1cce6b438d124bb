/*
 * Signs in with a mail OAuth provider through an external browser. On first attach it builds the
 * environment's mail OAuth URL from the provider code, the app's social return URL, scope and
 * extra query parameters, and launches it with request code 101. The returned data URI carries a
 * task_id query parameter, which loginController.authorizeByTaskId exchanges on a background task
 * for an account that goes to onSuccessAuth. A missing task_id or any exception from the call ends
 * in onFailed. A non-OK result or a null intent counts as a cancel.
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
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.IntentProvider;
import com.yandex.passport.internal.ui.browser.BrowserIntents;
import com.yandex.passport.legacy.async.Task2;

public class BrowserAuthMailOAuthViewModel extends AuthSocialViewModel {

    @NonNull
    private final LoginController loginController;

    @NonNull
    private final EnvironmentClients clientChooser;

    public BrowserAuthMailOAuthViewModel(@NonNull final LoginProperties loginProperties,
                                         @NonNull final SocialConfiguration configuration,
                                         @NonNull final LoginController loginController,
                                         @NonNull final EnvironmentClients clientChooser,
                                         @NonNull final SocialAuthAnalytics socialReporter,
                                         @Nullable final Bundle savedInstanceState,
                                         final boolean requestCodeSupportedOnEmbeddedAuthActivity) {
        super(loginProperties, configuration, socialReporter, savedInstanceState, requestCodeSupportedOnEmbeddedAuthActivity);
        this.loginController = loginController;
        this.clientChooser = clientChooser;
    }

    /**
     * A null task id fails immediately, without any network call.
     */
    private void onBrowserSuccess(@Nullable final String taskId) {
        if (taskId == null) {
            onFailed(new RuntimeException("task_id not found"));
            return;
        }
        // The authorization runs off the main thread through toBackground, and the subscription is
        // registered with addCanceller; the success result goes to onSuccessAuth and any thrown
        // error goes to onFailed.
        addCanceller(Task2.fromCallable(() -> loginController.authorizeByTaskId(loginProperties.getFilter().getEnvironment(),
                taskId,
                configuration.getProvider()))
                .toBackground()
                .subscribe(this::onSuccessAuth, this::onFailed));
    }

    @Override
    @NonNull
    protected String getSocialAuthMethod() {
        // Method name this flow reports to the base class; each authenticator here returns a
        // different string.
        return "browser_mail";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so the web-card result is reported for every request code, not just
        // 101.
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for 101, the code passed to the IntentProvider in onFirstAttach, are
        // handled here.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // For example, a return URI ending in "?task_id=abc" yields "abc"; without that
                // parameter getQueryParameter returns null and onBrowserSuccess fails.
                String taskId = data.getData().getQueryParameter("task_id");
                onBrowserSuccess(taskId);
            } else {
                onCancel();
            }
        }
    }

    @Override
    public void onFirstAttach() {
        super.onFirstAttach();
        // The IntentProvider builds the intent only when given a Context, because the social
        // return URL passed to getMailOAuthUrl is built from that context.
        onShowActivity(new IntentProvider(context -> BrowserIntents.createIntent(context, Uri.parse(
                clientChooser.getConfig(loginProperties.getFilter().getEnvironment()).getMailOAuthUrl(
                        configuration.toCode(),
                        BrowserIntents.buildSocialUrl(context),
                        configuration.getScope(),
                        configuration.getExtraQueryParams()
                )
        )), 101));
    }

}
