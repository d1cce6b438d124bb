/*
 * Shows the screen for a phone number with no account (screen id ACCOUNT_NOT_FOUND) and lets the
 * user start registering with that number. The layout comes from the design provider and the view
 * model from the domik component. The current RegTrack supplies the phone number twice: once for
 * the message text and once for the registration request. Tapping the next button sends the track,
 * updated with the mailing checkbox state, and the number to
 * AccountNotFoundViewModel.startRegistration.
 */
package com.yandex.passport.internal.ui.domik.accountnotfound

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.DomikTrackHelper
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.MailingCheckBoxBinder
import com.yandex.passport.legacy.UiUtil
import java.util.concurrent.Callable

internal class AccountNotFoundFragment : BaseDomikFragment<AccountNotFoundViewModel, RegTrack>() {
    /**
     * Answers false for every error code, so no error is handled as a field error on this screen.
     */
    override fun isFieldErrorSupported(errorCode: String): Boolean = false

    override fun getScreenId(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.ACCOUNT_NOT_FOUND

    override fun createViewModel(component: PassportProcessGlobalComponent): AccountNotFoundViewModel =
        domikComponent.newAccountNotFoundViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(domikComponent.domikDesignProvider.accountNotFoundLayout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val checkBox = view.findViewById<CheckBox>(R.id.checkbox_unsubscribe_mailing)
        // The flag repository decides whether the opt-out checkbox is visible; its checked state
        // is read only when the button is tapped.
        MailingCheckBoxBinder.bindVisibility(this.flagRepository, checkBox)
        // The mailing opt-out choice is carried into the registration track
        buttonNext.setOnClickListener {
            // The phone number is passed as its own argument and also stays inside the track.
            viewModel.startRegistration(
                currentTrack.withUnsubscribeMailing(DomikTrackHelper.fromCheckBox(checkBox)),
                currentTrack.requirePhoneNumber()
            )
        }
        val textMessage = view.findViewById<TextView>(R.id.text_message)
        // The number is wrapped by UiUtil.wrapBold before it goes into the string, and the result
        // is parsed as HTML so that markup is rendered rather than shown as text.
        textMessage.text = Html.fromHtml(
            getString(
                R.string.passport_account_not_found,
                UiUtil.wrapBold(currentTrack.requirePhoneNumber())
            )
        )
    }

    companion object {
        @JvmField
        val FRAGMENT_TAG: String = AccountNotFoundFragment::class.java.canonicalName!!

        @JvmStatic
        fun newInstance(regTrack: RegTrack): AccountNotFoundFragment {
            // The base factory builds the fragment through the Callable and attaches the track.
            return BaseDomikFragment.baseNewInstance(
                regTrack,
                Callable { AccountNotFoundFragment() })
        }
    }
}
