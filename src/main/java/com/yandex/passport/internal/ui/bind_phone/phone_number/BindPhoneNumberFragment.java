/*
 * Number-entry screen of phone binding: the typed number is written into the track and the view
 * model is asked to start binding. The event reporter is set only in createViewModel, so the
 * submit and error handlers rely on that call having run first. Server error codes decide the next
 * step. Two codes count as an already confirmed phone and lead to bind success, two lead to
 * relogin, and the rest go to the base handling.
 */
package com.yandex.passport.internal.ui.bind_phone.phone_number;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.analytics.ReloginSmsStatus;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.bind_phone.BindPhoneTrack;
import com.yandex.passport.internal.ui.domik.common.BasePhoneNumberFragment;

/**
 * First step of phone bind process. Fragment contains phone chooser.
 */
public class BindPhoneNumberFragment extends BasePhoneNumberFragment<BindPhoneNumberViewModel, BindPhoneTrack> {

    public static final String FRAGMENT_TAG = BindPhoneNumberFragment.class.getCanonicalName();

    /**
     * Assigned in createViewModel from the process-wide component.
     */
    @NonNull
    private EventReporter eventReporter;

    @NonNull
    public static BindPhoneNumberFragment newInstance(@NonNull BindPhoneTrack track) {
        BindPhoneNumberFragment fragment = new BindPhoneNumberFragment();
        Bundle arguments = new Bundle();
        // putAll copies the track's entries into a fresh Bundle instead of using the track's
        // bundle object directly.
        arguments.putAll(track.toBundle());
        fragment.setArguments(arguments);
        return fragment;
    }

    @NonNull
    @Override
    protected BindPhoneNumberViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        eventReporter = component.getEventReporter();
        return getDomikComponent().newBindPhoneNumberViewModel();
    }

    @Override
    protected boolean isFieldErrorSupported(@NonNull String code) {
        // Every error code is accepted as a field error, with no filtering by code.
        return true;
    }

    @Override
    protected boolean isFatalErrorConsumed() {
        return true;
    }

    @Override
    protected void doOnNextButtonClick() {
        eventReporter.reportBindPhoneNumberSubmit();
        final String phoneNumber = editPhone.getText().toString();
        // The track is updated before startBinding so it carries the number. The success and
        // relogin routes in onErrorCode later pass this same updated track.
        currentTrack = currentTrack.withPhoneNumber(phoneNumber);
        viewModel.startBinding(currentTrack, phoneNumber);
    }

    @Override
    protected void onErrorCode(@NonNull EventError eventError) {
        final String errorCode = eventError.getErrorCode();
        eventReporter.reportAuthenticatorError(errorCode);
        // Both codes are treated as a finished bind. The screen is reported successful with
        // phoneConfirmed, the router moves on with the current track, and the error is still
        // logged afterwards. Matching calls equals on the literal, so a null code falls through to
        // the else branch.
        if ("phone_secure.bound_and_confirmed".equals(errorCode) ||
            "phone.confirmed".equals(errorCode)
        ) {
            statefulReporter.reportScreenSuccess(ReloginSmsStatus.phoneConfirmed);
            getDomikComponent().getDomikRouter().onBindPhoneSuccess(currentTrack);
            statefulReporter.reportError(eventError);
        } else if ("oauth_token.invalid".equals(errorCode) ||
            "account.not_found".equals(errorCode)
        ) {
            // A token or account failure sends the flow to relogin with the current track instead
            // of showing an error.
            statefulReporter.reportScreenSuccess(ReloginSmsStatus.relogin);
            getDomikComponent().getDomikRouter().routeRelogin(currentTrack);
            statefulReporter.reportError(eventError);
        } else {
            // Any other code, including null, gets the base class handling.
            super.onErrorCode(eventError);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the track already has a number, the field is filled, the cursor is placed after the
        // last character, and the keyboard is hidden.
        if (currentTrack.getBindPhoneProperties().getPhoneNumber() != null) {
            editPhone.setText(currentTrack.getBindPhoneProperties().getPhoneNumber());
            editPhone.setSelection(editPhone.getText().length());
            // Editing is locked only when the preset phone is not confirmed; a confirmed number
            // stays editable.
            if (!currentTrack.getBindPhoneProperties().isConfirmed()) {
                editPhone.setEnabled(false);
            }
            // Marks the hint request as already sent, since a number is present.
            isHintRequestSent = true;
            postHideSoftKeyboard(editPhone);
        }

        // The mailing opt-out checkbox is hidden on this screen whatever the track holds.
        checkBoxUnsubscribeMailing.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public DomikStatefulReporter.Screen getScreenId() {
        return DomikStatefulReporter.Screen.BIND_PHONE_NUMBER;
    }
}
