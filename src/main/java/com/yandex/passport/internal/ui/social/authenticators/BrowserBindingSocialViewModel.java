/*
 * Binds a social profile to the current account through an external browser. On first attach it
 * generates a value with StateGenerator and launches the environment's binding URL, built from the
 * provider code, the app's social return URL, the account's master token and the
 * Sha256Encoder.sha256Base64 hash of that value, with request code 107. An OK result for 107
 * counts as success and goes to BindingSocialViewModel.onSuccess. Any other result code for 107 is
 * a cancel.
 */
package com.yandex.passport.internal.ui.social.authenticators;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.SocialAuthAnalytics;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.IntentProvider;
import com.yandex.passport.internal.ui.browser.BrowserIntents;
import com.yandex.passport.internal.util.StateGenerator;
import com.yandex.passport.legacy.Sha256Encoder;

public class BrowserBindingSocialViewModel extends BindingSocialViewModel {

    @NonNull
    private final EnvironmentClients clientChooser;

    public BrowserBindingSocialViewModel(@NonNull final LoginProperties loginProperties,
                                         @NonNull final SocialConfiguration configuration,
                                         @NonNull final EnvironmentClients clientChooser,
                                         @NonNull final SocialAuthAnalytics socialReporter,
                                         @NonNull final MasterAccount masterAccount,
                                         @Nullable final Bundle savedInstanceState) {
        super(loginProperties, configuration, socialReporter, masterAccount, savedInstanceState);

        this.clientChooser = clientChooser;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // super reports the web-card result before this class dispatches on the request code.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 107) {
            if (resultCode == Activity.RESULT_OK) {
                // The returned intent is not read; an OK result code alone means the binding
                // succeeded.
                onSuccess();
            } else {
                onCancel();
            }
        }
    }

    @Override
    public void onFirstAttach() {
        super.onFirstAttach();

        // A new value is made on each first attach; only its hash goes into the URL, and the raw
        // value stays local to this method.
        final String codeChallengeMethod = StateGenerator.generate();

        onShowActivity(new IntentProvider(context -> {
            // The environment is read inside the lambda, at the moment the intent is built rather
            // than when the provider is created.
            final Environment environment = loginProperties.getFilter().getEnvironment();
            return BrowserIntents.createIntent(context, Uri.parse(
                    clientChooser.getConfig(environment).getBindingUrl(
                            configuration.toCode(),
                            BrowserIntents.buildSocialUrl(context),
                            masterToken.getValue(),
                            Sha256Encoder.sha256Base64(codeChallengeMethod)
                    )
            ));
        }, 107));
    }
}
