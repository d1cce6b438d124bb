/*
 * SMS-code step of phone binding. The track and the phone confirmation result both arrive through
 * the fragment arguments. Error codes are routed as on the number screen, except that screen
 * success is reported with BindStatus values. While a request is in progress, the code input is
 * read-only.
 */
package com.yandex.passport.internal.ui.bind_phone.sms;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.analytics.BindStatus;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.network.response.PhoneConfirmationResult;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.bind_phone.BindPhoneTrack;
import com.yandex.passport.internal.ui.domik.common.BaseSmsFragment;

/**
 * Second step of phone bind process. Fragment contains field for input code from SMS.
 */
public class BindPhoneSmsFragment extends BaseSmsFragment<BindPhoneSmsViewModel, BindPhoneTrack> {

    public static final String FRAGMENT_TAG = BindPhoneSmsFragment.class.getCanonicalName();

    /**
     * Set in createViewModel; the error handler depends on it.
     */
    @NonNull
    private EventReporter eventReporter;

    @NonNull
    public static BindPhoneSmsFragment newInstance(@NonNull BindPhoneTrack track,
                                                   @NonNull PhoneConfirmationResult confirmationResult) {
        BindPhoneSmsFragment fragment = new BindPhoneSmsFragment();
        Bundle arguments = new Bundle();
        arguments.putAll(track.toBundle());
        // Added after the track entries, so a track entry under this same key would be
        // overwritten.
        arguments.putParcelable("phone_confirmation_result", confirmationResult);
        fragment.setArguments(arguments);
        return fragment;
    }

    @NonNull
    @Override
    protected BindPhoneSmsViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        eventReporter = component.getEventReporter();
        return getDomikComponent().newBindPhoneSmsViewModel();
    }

    @Override
    protected void onErrorCode(@NonNull EventError eventError) {
        final String errorCode = eventError.getErrorCode();
        eventReporter.reportAuthenticatorError(errorCode);
        // An already bound and confirmed phone counts as success. The router completes the bind
        // with the current track, and then the error is still reported.
        if ("phone_secure.bound_and_confirmed".equals(errorCode) ||
            "phone.confirmed".equals(errorCode)
        ) {
            statefulReporter.reportScreenSuccess(BindStatus.phoneConfirmed);
            getDomikComponent().getDomikRouter().onBindPhoneSuccess(currentTrack);
            statefulReporter.reportError(eventError);
        } else if ("oauth_token.invalid".equals(errorCode) ||
            "account.not_found".equals(errorCode)
        ) {
            // An invalid token or a missing account leads to relogin, reported as
            // BindStatus.relogin.
            statefulReporter.reportScreenSuccess(BindStatus.relogin);
            getDomikComponent().getDomikRouter().routeRelogin(currentTrack);
            statefulReporter.reportError(eventError);
        } else {
            // Other codes, or a null code, fall back to the base class.
            super.onErrorCode(eventError);
        }
    }

    @Override
    public void onShowProgress(boolean flag) {
        super.onShowProgress(flag);
        // Runs after super: input is locked while progress shows (flag true) and unlocked when it
        // ends.
        confirmationCodeInput.setEditable(!flag);
    }

    @NonNull
    @Override
    public DomikStatefulReporter.Screen getScreenId() {
        return DomikStatefulReporter.Screen.BIND_PHONE_SMS;
    }
}
