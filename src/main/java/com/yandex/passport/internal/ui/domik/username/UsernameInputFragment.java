/*
 * The name-entry step of regular registration on a RegTrack. The message above the fields depends
 * on the track's origin. Known user info prefills both names and runs validation at once. Without
 * it, accessibility focus moves to the message. validateName asks the view model for suggestions
 * from a track carrying the entered names. A skip menu item, shown only for phonish-capable
 * registration, authenticates the track as a phonish account instead.
 */
package com.yandex.passport.internal.ui.domik.username;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.api.AccountType;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.AccessibilityHelper;
import com.yandex.passport.internal.ui.domik.RegTrack;
import com.yandex.passport.internal.ui.domik.common.BaseUsernameInputFragment;
import com.yandex.passport.legacy.UiUtil;

public class UsernameInputFragment extends BaseUsernameInputFragment<UsernameInputViewModel, RegTrack> {

    public static final String FRAGMENT_TAG = UsernameInputFragment.class.getCanonicalName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stateful reporter is taken from the process-global component when the fragment is
        // created.
        statefulReporter = PassportDi.getPassportProcessGlobalComponent().getStatefulReporter();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_username, menu);
        // The skip item stays only when the filter includes PHONISH and the origin is exactly
        // REGISTRATION; for example, a PHONISH filter with any other origin still hides it.
        if (!(currentTrack.getProperties().getFilter().contains(AccountType.PHONISH) && currentTrack.getOrigin() == RegTrack.RegOrigin.REGISTRATION)) {
            MenuItem registerAction = menu.findItem(R.id.action_skip);
            registerAction.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_skip) {
            // Skipping the name step registers the current track as a phonish account through the
            // view model's interaction.
            viewModel.getRegisterPhonishInteraction().authenticatePhonish(currentTrack);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView fioTextView = view.findViewById(R.id.text_message);
        if (currentTrack.getOrigin().isRegistration()) {
            // Registration origins use the personal-info fio text from the properties, with
            // R.string.passport_fio_text as the resource passed alongside it.
            UiUtil.setTextOrRes(fioTextView, currentTrack.getProperties().getPersonalInfo().getFioText(), R.string.passport_fio_text);
        } else {
            // Any other origin shows the authentication variant of the message.
            fioTextView.setText(R.string.passport_fio_auth_text);
        }

        // if we have user info - put suggested variants
        if (currentTrack.getProperties().getUserInfo() != null) {
            editFirstName.setText(currentTrack.getProperties().getUserInfo().getFirstName());
            editLastName.setText(currentTrack.getProperties().getUserInfo().getLastName());
            // Validation runs immediately so that prefilled names are checked without the user
            // editing the fields.
            validate();
        } else {
            // With nothing to prefill, accessibility focus goes to the message so it is announced
            // first.
            AccessibilityHelper.INSTANCE.focusView(fioTextView);
        }
    }

    @Override
    protected UsernameInputViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        return getDomikComponent().newUsernameInputViewModel();
    }

    @NonNull
    public static UsernameInputFragment newInstance(@NonNull RegTrack regTrack) {
        return baseNewInstance(regTrack,
                UsernameInputFragment::new);
    }

    @NonNull
    @Override
    public DomikStatefulReporter.Screen getScreenId() {
        return DomikStatefulReporter.Screen.PERSONAL_INFO_ENTRY;
    }

    @Override
    protected void validateName(@NonNull String firstName, @NonNull String lastName) {
        // The entered names are attached to the track, and suggestions are requested for that
        // track.
        viewModel.requestSuggestions(currentTrack.withNames(firstName, lastName));
    }
}
