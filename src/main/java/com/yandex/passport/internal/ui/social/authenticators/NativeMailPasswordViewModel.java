/*
 * Signs in to a mail account by login and password through MailPasswordLoginActivity. On first
 * attach it launches that activity with request code 103, passing the suggested account's login
 * when one was given. An OK result must carry extras from which a Uid is read. The account with
 * that uid is looked up in the list returned by accountsRetriever and passed to onSuccessAuth.
 * Null data or null extras fail, and a non-OK result cancels.
 */
package com.yandex.passport.internal.ui.social.authenticators;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.SocialAuthAnalytics;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.entities.Uid;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.IntentProvider;
import com.yandex.passport.internal.ui.social.MailPasswordLoginActivity;

public class NativeMailPasswordViewModel extends AuthSocialViewModel {

    @NonNull
    private final BootstrappedAccountsRetriever accountsRetriever;

    @Nullable
    private final MasterAccount suggestedAccount;

    public NativeMailPasswordViewModel(
            @NonNull final LoginProperties loginProperties,
            @NonNull final SocialConfiguration configuration,
            @NonNull final BootstrappedAccountsRetriever accountsRetriever,
            @Nullable final MasterAccount suggestedAccount,
            @NonNull final SocialAuthAnalytics socialReporter,
            @Nullable final Bundle savedInstanceState,
            final boolean requestCodeSupportedOnEmbeddedAuthActivity) {
        super(loginProperties, configuration, socialReporter, savedInstanceState, requestCodeSupportedOnEmbeddedAuthActivity);

        this.accountsRetriever = accountsRetriever;
        this.suggestedAccount = suggestedAccount;
    }

    @NonNull
    @Override
    protected String getSocialAuthMethod() {
        return "native_mail_password";
    }

    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode,
                                 @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only 103, the code used in onFirstAttach, is handled here.
        if (requestCode == 103) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    onFailed(new RuntimeException("Intent data null"));
                    return;
                }

                final Bundle extras = data.getExtras();

                if (extras == null) {
                    onFailed(new RuntimeException("No extras in bundle"));
                    return;
                }

                // The uid is read from the returned extras; the login itself is not repeated here.
                Uid uid = Uid.Companion.fromBundle(extras);
                // The account list is read when the result arrives, not cached at construction.
                MasterAccount masterAccount = accountsRetriever.retrieveAccounts().findByUid(uid);
                // Only a uid found in the retrieved list leads to onSuccessAuth.
                if (masterAccount != null) {
                    onSuccessAuth(masterAccount);
                }
            } else {
                onCancel();
            }
        }
    }

    @Override
    protected void onFirstAttach() {
        super.onFirstAttach();

        onShowActivity(new IntentProvider(
                context -> MailPasswordLoginActivity.createIntent(
                        context,
                        loginProperties,
                        suggestedAccount == null ? null : suggestedAccount.getLogin()
                ),
                103
        ));
    }
}
