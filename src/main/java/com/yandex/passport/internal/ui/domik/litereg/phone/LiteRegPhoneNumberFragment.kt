/*
 * Collects a phone number on the lite registration screen and passes it to the view model, which
 * requests an SMS for it. A skip menu item lets the user leave the step without entering a phone.
 * The skip delegate is given three callbacks: the skip action, a check of whether the track needs
 * a phone, and the skip report. Menu creation, view setup and menu item handling all go through
 * that delegate.
 */
package com.yandex.passport.internal.ui.domik.litereg.phone

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.common.BasePhoneNumberFragment
import com.yandex.passport.internal.ui.domik.litereg.SkipButtonDelegate
import com.yandex.passport.legacy.UiUtil
import java.util.concurrent.Callable

internal class LiteRegPhoneNumberFragment : BasePhoneNumberFragment<LiteRegPhoneNumberViewModel, LiteTrack>() {

    /**
     * The lambdas read viewModel and currentTrack only when the delegate calls them, so building
     * the delegate at construction time does not need either value to be ready yet.
     */
    private val skipButtonDelegate: SkipButtonDelegate =
        SkipButtonDelegate(
            { viewModel.skip(currentTrack) },
            { currentTrack.isPhoneNeeded() },
            { statefulReporter.reportSkip(screenId) }
        )

    override fun doOnNextButtonClick() {
        val phoneNumber = editPhone.text.toString()
        // The typed text is stored in a copy of the track, and that copy is what the SMS request
        // receives.
        val phone = currentTrack.withPhoneNumber(phoneNumber)
        // The null argument means the first request is sent without a captcha answer.
        viewModel.requestSms(phone, null)
    }

    override fun isFatalErrorConsumed(): Boolean = true

    override fun isFieldErrorSupported(errorCode: String): Boolean = true

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        skipButtonDelegate.inflateMenu(menu, inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the track's social registration message and a default string resource are passed,
        // so UiUtil decides which one the message view shows.
        UiUtil.setTextOrRes(textMessage, currentTrack.properties.socialRegistrationProperties.message, R.string.passport_social_reg_default_message)
        skipButtonDelegate.setupSkipButton(view, savedInstanceState)
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): LiteRegPhoneNumberViewModel {
        return domikComponent.newLiteRegPhoneNumberViewModel()
    }

    override fun getScreenId(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.LITE_REG_PHONE
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Because of the short-circuit, the base class sees the item only when the skip delegate
        // does not handle it.
        return skipButtonDelegate.onSkipMenuItemSelected(menuItem) || super.onOptionsItemSelected(menuItem)
    }

    companion object {
        /**
         * The non-null assertion holds because a named top-level class always has a canonical
         * name.
         */
        val FRAGMENT_TAG: String = LiteRegPhoneNumberFragment::class.java.canonicalName!!

        private fun createFragment(): LiteRegPhoneNumberFragment {
            return LiteRegPhoneNumberFragment()
        }

        val fragmentTag: String
            get() = FRAGMENT_TAG

        fun newInstance(regTrack: LiteTrack): LiteRegPhoneNumberFragment {
            // The track is handed to the base factory together with a Callable, so the base class
            // creates the fragment and attaches the track to it.
            return BaseDomikFragment.baseNewInstance(
                regTrack,
                Callable<LiteRegPhoneNumberFragment> { createFragment() })
        }
    }
}
