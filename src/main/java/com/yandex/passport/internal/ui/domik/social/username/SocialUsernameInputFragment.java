/*
 * The name-entry step of social registration. The base fragment collects the first and last names,
 * and validateName sends them, attached to the current track, to the view model's login-suggestion
 * interaction. The screen can offer a skip as an options-menu item, as a layout button, or both.
 * Either control is shown only when the track's canSkipRegistration allows it, and both lead to
 * the router's onSocialRegistrationResume with the unchanged track.
 */
package com.yandex.passport.internal.ui.domik.social.username;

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
import com.yandex.passport.internal.analytics.LoginSkipStatus;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.domik.common.BaseUsernameInputFragment;
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack;

/**
 * Fragment helps user to input username when the user choices social authorization.
 */
public class SocialUsernameInputFragment extends
        BaseUsernameInputFragment<SocialUsernameInputViewModel, SocialRegistrationTrack> {

    public static final String FRAGMENT_TAG = SocialUsernameInputFragment.class.getCanonicalName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stateful reporter is taken from the process-global component here because
        // onOptionsItemSelected reports through it.
        statefulReporter = PassportDi.getPassportProcessGlobalComponent().getStatefulReporter();
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu resource supplies the action_skip item looked up below.
        inflater.inflate(R.menu.passport_social_reg, menu);
        MenuItem registerAction = menu.findItem(R.id.action_skip);
        // The skip item stays visible only when the track allows skipping registration; otherwise
        // it is hidden from the menu.
        registerAction.setVisible(currentTrack.canSkipRegistration());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_skip) {
            // The menu path records a registration skip and marks the screen a success with the
            // skip status before routing, so analytics shows the step as left on purpose.
            statefulReporter.reportSocialRegistrationSkip();
            statefulReporter.reportScreenSuccess(LoginSkipStatus.skip);
            getDomikComponent().getDomikRouter().onSocialRegistrationResume(currentTrack);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button skipButton = view.findViewById(R.id.button_skip);
        // Not every layout contains a skip button, so a missing view leaves the screen without one
        // instead of failing.
        if (skipButton != null) {
            // This listener only routes to resume; it does not make the reporter calls the menu
            // path makes.
            skipButton.setOnClickListener(v -> getDomikComponent().getDomikRouter().onSocialRegistrationResume(currentTrack));
            skipButton.setVisibility(currentTrack.canSkipRegistration() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void validateName(@NonNull String firstName, @NonNull String lastName) {
        // Instead of a plain check, validation asks for social login suggestions for a track
        // carrying the entered first and last names.
        viewModel.getLoginSuggestionInteraction().requestSocialLogins(currentTrack.withNames(firstName, lastName));
    }

    @Override
    protected SocialUsernameInputViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        // Whether the options menu exists at all also depends on the frozen experiment flag read
        // from the domik component.
        setHasOptionsMenu(!getDomikComponent().getFrozenExperiments().isOptionsMenuDisabled());
        return getDomikComponent().newSocialUsernameInputViewModel();
    }

    /**
     * Create instance of fragment for social authorization.
     * @param socialRegistrationTrack Process instance.
     * @return New instance of SocialUsernameInputFragment.
     */
    @NonNull
    public static SocialUsernameInputFragment newInstance(@NonNull SocialRegistrationTrack socialRegistrationTrack) {
        return baseNewInstance(socialRegistrationTrack,
                SocialUsernameInputFragment::new);
    }

    @NonNull
    @Override
    public DomikStatefulReporter.Screen getScreenId() {
        return DomikStatefulReporter.Screen.SOCIAL_REG_USERNAME;
    }
}
