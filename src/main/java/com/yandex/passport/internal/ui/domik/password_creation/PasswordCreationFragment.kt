/*
 * The password creation step of registration, driven by BasePasswordCreationFragment. This
 * subclass supplies the view model, the analytics screen id and the final register call.
 * onViewCreated binds the mailing opt-out checkbox and sets whether the legal text shows.
 * completeRegistration later reads that checkbox into a copy of the track together with the login
 * and password.
 */
package com.yandex.passport.internal.ui.domik.password_creation

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.DomikTrackHelper
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.common.BasePasswordCreationFragment
import com.yandex.passport.internal.ui.util.MailingCheckBoxBinder

internal class PasswordCreationFragment : BasePasswordCreationFragment<PasswordCreationViewModel, RegTrack>() {
    /**
     * Assigned in onViewCreated. completeRegistration reads it, so registration must not be
     * triggered before the view exists, or the lateinit access throws.
     */
    private lateinit var checkBoxUnsubscribeMailing: CheckBox

    /**
     * The passed component is unused; the view model comes from the fragment's domik component
     * instead.
     */
    override fun createViewModel(component: PassportProcessGlobalComponent): PasswordCreationViewModel {
        return domikComponent.newPasswordCreationViewModel()
    }

    override fun getScreenId(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.PASSWORD_CREATION
    }

    override fun completeRegistration(login: String, password: String) {
        // The track is copied in three steps: first the mailing opt-out taken from the checkbox's
        // current state, then the login, then the password. The resulting track goes to
        // registerAccount.
        viewModel.registerPortalInteraction.registerAccount(
            currentTrack.withUnsubscribeMailing(DomikTrackHelper.fromCheckBox(checkBoxUnsubscribeMailing))
                .withLogin(login)
                .withPassword(password)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val legalView = view.findViewById<TextView>(R.id.text_legal)
        checkBoxUnsubscribeMailing = view.findViewById(R.id.checkbox_unsubscribe_mailing)
        val track = currentTrack

        // hide the legal text for lite registration
        legalView.visibility = if (track.isLegalTextHidden) View.GONE else View.VISIBLE

        // Receives the flag resolver, the checkbox and the opt-out value already stored in the
        // track, so the binder can set the checkbox's visibility.
        MailingCheckBoxBinder.bindVisibility(
            flagRepository,
            checkBoxUnsubscribeMailing,
            track.unsubscribeMailing
        )
    }

    companion object {
        /**
         * The !! is needed because canonicalName is nullable for local and anonymous classes. It
         * cannot be null for this named class.
         */
        private val FRAGMENT_TAG = PasswordCreationFragment::class.java.canonicalName!!
        val fragmentTag: String
            get() = FRAGMENT_TAG

        fun newInstance(regTrack: RegTrack): PasswordCreationFragment {
            // The track and a factory lambda go to the base helper, which builds the new fragment
            // instance.
            return baseNewInstance(regTrack) {
                PasswordCreationFragment()
            }
        }
    }
}
