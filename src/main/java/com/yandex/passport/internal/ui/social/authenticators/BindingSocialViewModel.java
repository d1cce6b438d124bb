/*
 * Base for view models that bind a social profile to an already signed-in account rather than
 * creating a session. Each lifecycle hook it overrides (first attach, launching an activity,
 * activity result, cancel, failure) first reports the matching web-card event through
 * socialReporter and then hands control to SocialViewModel. Subclasses launch their own flow and
 * call onSuccess when the result comes back OK. onSuccess reports the account, posts it through
 * postMasterAccount and fires onSuccessBindingEvent. The account's master token is read once at
 * construction and kept for subclasses that build binding requests.
 */
package com.yandex.passport.internal.ui.social.authenticators;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.common.account.MasterToken;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.SocialAuthAnalytics;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.IntentProvider;
import com.yandex.passport.internal.ui.util.SingleLiveEvent;
import com.yandex.passport.legacy.NullChecks;

public abstract class BindingSocialViewModel extends SocialViewModel {
    @NonNull
    private final SingleLiveEvent<Boolean> onSuccessBindingEvent = new SingleLiveEvent<>();

    @NonNull
    protected final MasterAccount masterAccount;

    @NonNull
    protected final MasterToken masterToken;

    BindingSocialViewModel(@NonNull final LoginProperties loginProperties,
                           @NonNull final SocialConfiguration configuration,
                           @NonNull final SocialAuthAnalytics socialReporter,
                           @NonNull MasterAccount masterAccount,
                           @Nullable final Bundle savedInstanceState) {
        super(loginProperties, configuration, socialReporter, savedInstanceState, false);
        this.masterAccount = masterAccount;
        // requireNonNull makes construction fail at once when the account has no master token, so
        // every subclass can use masterToken without a null check.
        this.masterToken = NullChecks.requireNonNull(masterAccount.getMasterToken());
    }

    @CallSuper
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        // Reporting happens before delegating, so every result is logged, including results for
        // request codes a subclass ignores after calling super; @CallSuper keeps overrides from
        // skipping this.
        socialReporter.reportWebCardResult(configuration, requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCancel() {
        socialReporter.reportWebCardCancel(configuration);
        super.onCancel();
    }

    @Override
    protected void onFailed(@NonNull Throwable e) {
        socialReporter.reportWebCardError(configuration, e);
        super.onFailed(e);
    }

    @Override
    protected void onFirstAttach() {
        socialReporter.reportWebCardStart(configuration);
        super.onFirstAttach();
    }

    @Override
    protected void onShowActivity(@NonNull final IntentProvider intentProvider) {
        socialReporter.reportWebCardRequest(configuration, intentProvider.getRequestCode());
        super.onShowActivity(intentProvider);
    }

    /**
     * Package-private hook for subclasses. The order is report, post the account, then fire the
     * event, so the account is already posted when observers see the binding event.
     */
    void onSuccess() {
        socialReporter.reportWebCardAccount(configuration, masterAccount);
        postMasterAccount(masterAccount);
        onSuccessBindingEvent.postValue(true);
    }

    @NonNull
    public SingleLiveEvent<Boolean> getOnSuccessBindingEvent() {
        return onSuccessBindingEvent;
    }
}
