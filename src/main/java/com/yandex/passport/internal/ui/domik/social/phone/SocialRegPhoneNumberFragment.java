/*
 * Phone-number step of social registration, built on the base phone-number form. On "next", an
 * empty field is turned into a local error with no request made. Otherwise the view model is asked
 * to send an SMS for a track copy carrying the entered phone, together with the track's country.
 * Like the other social steps, it offers skipping through a menu item and an optional button that
 * route the current track to the social-registration resume path. The screen message comes from
 * the track's social registration properties.
 */
package com.yandex.passport.internal.ui.domik.social.phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.PhoneRegistrationStatus;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.network.exception.FailedResponseException;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.domik.common.BasePhoneNumberFragment;
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack;
import com.yandex.passport.legacy.UiUtil;

public class SocialRegPhoneNumberFragment extends BasePhoneNumberFragment<SocialRegPhoneNumberViewModel, SocialRegistrationTrack> {
    public static final String FRAGMENT_TAG = SocialRegPhoneNumberFragment.class.getCanonicalName();

    @Override
    protected void doOnNextButtonClick() {
        // Reads the raw text as typed. No trimming or formatting is done before the empty check.
        String phone = editPhone.getText().toString();

        // For empty input, a FailedResponseException with code "phone.empty" is mapped through the
        // same error table as server errors. This lets the empty-field error be shown like a
        // server response, and the method returns without sending anything.
        if (TextUtils.isEmpty(phone)) {
            onErrorCode(viewModel.getErrors().exceptionToErrorCode(new FailedResponseException("phone.empty")));
            return;
        }
        // currentTrack is not changed. withPhoneNumber supplies the track passed with the phone,
        // and the country is read from the original track.
        viewModel.requestSms(
                currentTrack.withPhoneNumber(phone),
                currentTrack.getCountry()
        );
    }

    @Override
    protected boolean isFatalErrorConsumed() {
        // Returning true tells the base class that this screen handles fatal errors itself.
        return true;
    }

    @Override
    protected boolean isFieldErrorSupported(@NonNull String errorCode) {
        // Every error code is accepted as a field error, whatever its value.
        return true;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_social_reg, menu);
        menu.findItem(R.id.action_skip).setVisible(currentTrack.canSkipRegistration());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_skip) {
            statefulReporter.reportSocialRegistrationSkip();
            // The skip is recorded with PhoneRegistrationStatus, which differs from the status
            // type used on the password and SMS screens.
            statefulReporter.reportScreenSuccess(PhoneRegistrationStatus.skip);
            getDomikComponent().getDomikRouter().onSocialRegistrationResume(currentTrack);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String message = currentTrack.getProperties().getSocialRegistrationProperties().getMessage();
        // The message from the track's social registration properties is passed with
        // passport_social_reg_default_message as the fallback resource.
        UiUtil.setTextOrRes(textMessage, message, R.string.passport_social_reg_default_message);

        Button skipButton = (Button) view.findViewById(R.id.button_skip);

        if (skipButton != null) {
            skipButton.setOnClickListener(v -> getDomikComponent().getDomikRouter().onSocialRegistrationResume(currentTrack));
            // The button is shown only when the track allows skipping, matching the menu item's
            // visibility rule.
            skipButton.setVisibility(currentTrack.canSkipRegistration() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected SocialRegPhoneNumberViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        // Runs during view-model creation, so the menu flag is set from the frozen experiments
        // before any menu is built.
        setHasOptionsMenu(!getDomikComponent().getFrozenExperiments().isOptionsMenuDisabled());

        return getDomikComponent().newSocialRegPhoneNumberViewModel();
    }

    @NonNull
    public static SocialRegPhoneNumberFragment newInstance(@NonNull SocialRegistrationTrack track) {
        return BaseDomikFragment.baseNewInstance(track, SocialRegPhoneNumberFragment::new);
    }

    @NonNull
    @Override
    public DomikStatefulReporter.Screen getScreenId() {
        return DomikStatefulReporter.Screen.SOCIAL_REG_PHONE;
    }
}
