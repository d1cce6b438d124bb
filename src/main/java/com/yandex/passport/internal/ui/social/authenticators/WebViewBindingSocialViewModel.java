/*
 * Binds a social account to the current master account through a web page and turns the page's
 * result into success or cancel. On first attach it hands the base class an IntentProvider whose
 * lambda builds a WebViewActivity intent for the bind-social web case. That intent uses the
 * primary environment and theme from the login properties, plus arguments built from the social
 * configuration and the inherited masterToken. When that activity returns, onActivityResult
 * matches its request code and calls onSuccess or onCancel.
 */
package com.yandex.passport.internal.ui.social.authenticators;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.SocialAuthAnalytics;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.IntentProvider;
import com.yandex.passport.internal.ui.webview.WebViewActivity;
import com.yandex.passport.internal.ui.webview.webcases.WebCaseFactory;
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType;

public class WebViewBindingSocialViewModel extends BindingSocialViewModel {

    public WebViewBindingSocialViewModel(@NonNull LoginProperties loginProperties,
                                         @NonNull SocialConfiguration configuration,
                                         @NonNull SocialAuthAnalytics socialAuthAnalytics,
                                         @NonNull MasterAccount masterAccount,
                                         @Nullable Bundle savedInstanceState) {
        super(loginProperties, configuration, socialAuthAnalytics, masterAccount, savedInstanceState);
    }

    @Override
    protected void onFirstAttach() {
        // The intent is built inside the lambda from the Context it receives, so the view model
        // needs no Context of its own to prepare the launch.
        super.onFirstAttach();
        // Request code 106 identifies the web binding activity result
        onShowActivity(new IntentProvider(
                (Context context) -> WebViewActivity.createIntent(
                        loginProperties.getFilter().getPrimaryEnvironment(),
                        context,
                        loginProperties.getTheme(),
                        WebCaseType.BIND_SOCIAL_WEB,
                        WebCaseFactory.Companion.createBindSocialArguments(configuration, masterToken)
                ),
                106
        ));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result first, whatever its request code.
        super.onActivityResult(requestCode, resultCode, data);
        // Only the code used in onFirstAttach is acted on here; any other request code falls
        // through with no extra handling.
        switch (requestCode) {
            case 106:
                // Any result code other than RESULT_OK, including RESULT_CANCELED when the user
                // leaves the page, counts as a cancel rather than an error.
                if (resultCode == Activity.RESULT_OK) {
                    onSuccess();
                } else {
                    onCancel();
                }
                break;
        }
    }
}
