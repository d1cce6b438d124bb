/*
 * Screen of the social-registration flow where the user sets a login and password; the base
 * password-creation fragment supplies the form. The fragment adjusts that form from the current
 * SocialRegistrationTrack: it hides login fields when the track already has a regular login, and
 * hides password fields when the track already carries a password. A skip menu item and an
 * optional skip button both send the same track to the router's social-registration resume path.
 * When the form is submitted, the login and password go to the view model's social registration
 * interaction, whose callback finishes the flow.
 */
package com.yandex.passport.internal.ui.domik.social.password_creation;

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
import com.yandex.passport.internal.analytics.RegistrationOrSkipStatus;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.domik.common.BasePasswordCreationFragment;
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack;

public class SocialRegPasswordCreationFragment extends
        BasePasswordCreationFragment<SocialRegPasswordCreationViewModel, SocialRegistrationTrack> {
    /**
     * Tag built from the canonical class name, so each screen class gets its own distinct tag.
     */
    public static final String FRAGMENT_TAG = SocialRegPasswordCreationFragment.class.getCanonicalName();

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
            // Both analytics events are sent before routing, and the screen result is recorded as
            // a skip. Returning true marks the item as handled.
            statefulReporter.reportSocialRegistrationSkip();
            statefulReporter.reportScreenSuccess(RegistrationOrSkipStatus.skip);
            getDomikComponent().getDomikRouter().onSocialRegistrationResume(currentTrack);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When both this check and the password check below pass, the second setText wins, so the
        // message shows the create-login text.
        if (currentTrack.hasRegularLogin()) {
            // Для пользователей с обычным логином не показываем
            // автоматически сгенерированный логин
            view.findViewById(R.id.layout_login).setVisibility(View.GONE);
            recyclerSuggestions.setVisibility(View.GONE);
            textMessage.setText(R.string.passport_social_registration_with_login_credentials_text);
        }

        // A preset password leaves only the login field to fill, so the keyboard is posted for
        // editLogin.
        if (currentTrack.getPassword() != null) {
            // Все предопределённое скрываем - только логин.
            view.findViewById(R.id.layout_password).setVisibility(View.GONE);
            view.findViewById(R.id.edit_password).setVisibility(View.GONE);
            textMessage.setText(R.string.passport_registration_create_login);

            postShowSoftKeyboard(editLogin, textMessage);
        }

        // The cast result may be null because findViewById returns null when the inflated layout
        // has no button_skip.
        Button skipButton = (Button) view.findViewById(R.id.button_skip);
        if (skipButton != null) {
            // This click only routes to resume. No reporter calls are made on this path.
            skipButton.setOnClickListener(v -> getDomikComponent().getDomikRouter().onSocialRegistrationResume(currentTrack));
            skipButton.setVisibility(currentTrack.canSkipRegistration() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected SocialRegPasswordCreationViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        // The options menu is turned on here unless a frozen experiment disables it.
        // onCreateOptionsMenu only runs when it is on.
        setHasOptionsMenu(!getDomikComponent().getFrozenExperiments().isOptionsMenuDisabled());

        return getDomikComponent().newSocialRegPasswordCreationViewModel();
    }

    @NonNull
    public static SocialRegPasswordCreationFragment newInstance(@NonNull SocialRegistrationTrack track) {
        // The track is handed to the shared factory, which builds the fragment through the
        // constructor reference.
        return BaseDomikFragment.baseNewInstance(track, SocialRegPasswordCreationFragment::new);
    }

    @Override
    protected void completeRegistration(@NonNull String login, @NonNull String password) {
        // Starts registration with the current track. Success or failure comes back through the
        // callback set up in the view model, not here.
        viewModel.socialRegistrationFinishInteraction.startSocialRegistration(currentTrack, login, password);
    }

    @NonNull
    @Override
    public DomikStatefulReporter.Screen getScreenId() {
        return DomikStatefulReporter.Screen.SOCIAL_REG_CREDENTIALS;
    }
}
