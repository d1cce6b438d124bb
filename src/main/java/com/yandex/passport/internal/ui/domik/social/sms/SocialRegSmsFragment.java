/*
 * SMS-code step of social registration. It reuses the base SMS fragment and adds only the skip
 * controls and the screen id. The factory stores the phone confirmation result in the fragment
 * arguments next to the track, under the "phone_confirmation_result" key. The skip menu item
 * reports the skip with PhoneConfirmationStatus and then routes to social-registration resume. The
 * optional skip button routes there without reporting. Both are visible only when the track allows
 * skipping.
 */
package com.yandex.passport.internal.ui.domik.social.sms;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.PhoneConfirmationStatus;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.network.response.PhoneConfirmationResult;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.domik.common.BaseSmsFragment;
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack;

public class SocialRegSmsFragment extends BaseSmsFragment<SocialRegSmsViewModel, SocialRegistrationTrack> {
    public static final String FRAGMENT_TAG = SocialRegSmsFragment.class.getCanonicalName();

    @NonNull
    public static SocialRegSmsFragment newInstance(
            @NonNull SocialRegistrationTrack track,
            @NonNull PhoneConfirmationResult phoneConfirmationResult) {
        SocialRegSmsFragment fragment = BaseDomikFragment.baseNewInstance(track, SocialRegSmsFragment::new);
        // The result is written under "phone_confirmation_result"; any code reading it must use
        // the same literal key.
        fragment.getArguments().putParcelable("phone_confirmation_result", phoneConfirmationResult);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_social_reg, menu);
        // The item is hidden rather than left out, so the same menu resource can be used on every
        // social step.
        menu.findItem(R.id.action_skip).setVisible(currentTrack.canSkipRegistration());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_skip) {
            statefulReporter.reportSocialRegistrationSkip();
            // Recorded as PhoneConfirmationStatus.skip, marking that the user left at the
            // code-entry step.
            statefulReporter.reportScreenSuccess(PhoneConfirmationStatus.skip);
            getDomikComponent().getDomikRouter().onSocialRegistrationResume(currentTrack);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button skipButton = (Button) view.findViewById(R.id.button_skip);
        // The layout may have no skip button, so a null result means no listener is set.
        if (skipButton != null) {
            skipButton.setOnClickListener(v -> getDomikComponent().getDomikRouter().onSocialRegistrationResume(currentTrack));
            skipButton.setVisibility(currentTrack.canSkipRegistration() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected SocialRegSmsViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        // The options menu is enabled only when frozen experiments leave it on. Otherwise the skip
        // menu item is never created.
        setHasOptionsMenu(!getDomikComponent().getFrozenExperiments().isOptionsMenuDisabled());

        return getDomikComponent().newSocialRegSmsViewModel();
    }

    @NonNull
    @Override
    public DomikStatefulReporter.Screen getScreenId() {
        // Identifies this screen as SOCIAL_REG_SMSCODE to the stateful reporter.
        return DomikStatefulReporter.Screen.SOCIAL_REG_SMSCODE;
    }
}
