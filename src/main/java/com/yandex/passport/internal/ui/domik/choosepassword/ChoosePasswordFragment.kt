/*
 * Registration password screen for a RegTrack: on top of the shared password entry, it shows or
 * hides the legal text according to the track, binds the unsubscribe-mailing checkbox, and on
 * submit puts the checkbox state and the password into the track handed to the view model's
 * registration interaction.
 */
package com.yandex.passport.internal.ui.domik.choosepassword

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.DomikTrackHelper as UnsubscribeMailingStatus
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.MailingCheckBoxBinder

/**
 * The screen for entering the password when registering a login.
 */

internal class ChoosePasswordFragment : BaseChoosePasswordFragment<ChoosePasswordViewModel, RegTrack>() {

    private lateinit var checkBoxUnsubscribeMailing: CheckBox

    override fun completeRegistration(password: String) {
        // The mailing choice is applied before the password; each with call gives the track used
        // by the next step, and only the final one is registered.
        val track = currentTrack
            .withUnsubscribeMailing(UnsubscribeMailingStatus.fromCheckBox(checkBoxUnsubscribeMailing))
            .withPassword(password)
        viewModel.registerPortalInteraction.registerAccount(track)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val textLegal = view.findViewById<TextView>(R.id.text_legal)
        checkBoxUnsubscribeMailing = view.findViewById(R.id.checkbox_unsubscribe_mailing)

        textLegal.visibility = if (currentTrack.isLegalTextHidden) View.GONE else View.VISIBLE
        // Checkbox visibility is left to MailingCheckBoxBinder, given the flag repository and the
        // track's current mailing value.
        MailingCheckBoxBinder.bindVisibility(flagRepository, checkBoxUnsubscribeMailing, currentTrack.unsubscribeMailing)
    }

    override fun createViewModel(component: PassportProcessGlobalComponent) =
        domikComponent.newChoosePasswordViewModel()

    override fun getScreenId() = DomikStatefulReporter.Screen.CHOOSE_PASSWORD

    companion object {

        @JvmField
        val FRAGMENT_TAG = ChoosePasswordFragment::class.java.canonicalName!!

        @JvmStatic
        fun newInstance(track: RegTrack) =
            BaseDomikFragment.baseNewInstance(track) { createFragment() }

        private fun createFragment() = ChoosePasswordFragment()
    }
}
