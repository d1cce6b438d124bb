package com.yandex.passport.internal.ui.social.authenticators;

import android.app.Activity;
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

/**
 * Binds a social profile through the provider's own application: the application signs the user
 * in to the provider (REQUEST_NATIVE_BINDING), then the frontend's binding page binds the profile
 * to the account (REQUEST_BINDING_SHOW_WEB_VIEW).
 */
public class NativeBindingSocialViewModel extends BindingSocialViewModel {

    @NonNull
    private final Intent nativeSocialIntent;

    public NativeBindingSocialViewModel(@NonNull final Intent nativeSocialIntent,
                                        @NonNull final LoginProperties loginProperties,
                                        @NonNull final SocialConfiguration configuration,
                                        @NonNull final SocialAuthAnalytics socialReporter,
                                        @NonNull final MasterAccount masterAccount,
                                        @Nullable final Bundle savedInstanceState) {
        super(loginProperties, configuration, socialReporter, masterAccount, savedInstanceState);
        this.nativeSocialIntent = nativeSocialIntent;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_NATIVE_BINDING) {
            if (resultCode == Activity.RESULT_OK) {
                showWebView();
            } else if (resultCode == 100) {
                // The provider's application can't sign in: the non-native flow is asked for, as
                // in the native sign-in.
                getUseNativeData().setValue(false);
            } else if (data != null && data.getSerializableExtra("exception") != null) {
                onFailed((Throwable) data.getSerializableExtra("exception"));
            } else {
                onCancel();
            }
        } else if (requestCode == REQUEST_BINDING_SHOW_WEB_VIEW) {
            if (resultCode == Activity.RESULT_OK) {
                onSuccess();
            } else {
                onCancel();
            }
        }
    }

    @Override
    protected void onFirstAttach() {
        super.onFirstAttach();
        // nativeSocialIntent is not set yet while the superclass constructor calls this, so it is
        // read when the intent is built.
        onShowActivity(new IntentProvider(context -> nativeSocialIntent, REQUEST_NATIVE_BINDING));
    }

    private void showWebView() {
        onShowActivity(new IntentProvider(
                context -> WebViewActivity.createIntent(
                        loginProperties.getFilter().getPrimaryEnvironment(),
                        context,
                        loginProperties.getTheme(),
                        WebCaseType.BIND_SOCIAL_WEB,
                        WebCaseFactory.Companion.createBindSocialArguments(configuration, masterToken)
                ),
                REQUEST_BINDING_SHOW_WEB_VIEW
        ));
    }
}
