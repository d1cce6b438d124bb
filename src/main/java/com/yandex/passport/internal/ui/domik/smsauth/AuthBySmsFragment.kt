/*
 * Shows the SMS code entry screen for sign-in on an auth track, creating its view model from the
 * domik component and reporting itself as AUTH_BY_SMS_CODE. newInstance wraps baseNewInstance and
 * then stores the phone confirmation result in the arguments, under the same key the neophonish
 * screen uses.
 */
package com.yandex.passport.internal.ui.domik.smsauth

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.common.BaseSmsFragment

/**
 * Fragment for interactively confirm entered phone via sms.
 */
internal class AuthBySmsFragment : BaseSmsFragment<AuthBySmsViewModel, AuthTrack>() {

    override fun createViewModel(component: PassportProcessGlobalComponent): AuthBySmsViewModel =
        domikComponent.newAuthBySmsViewModel()

    override fun getScreenId(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.AUTH_BY_SMS_CODE

    companion object {
        /**
         * The tag comes from the class's canonical name, which is never null for this named class,
         * so the assertion holds.
         */
        val FRAGMENT_TAG: String = AuthBySmsFragment::class.java.canonicalName!!

        fun newInstance(authTrack: AuthTrack, result: PhoneConfirmationResult): AuthBySmsFragment =
            baseNewInstance(authTrack) { AuthBySmsFragment() }.apply {
                // Relies on baseNewInstance having set the arguments bundle, or the assertion
                // throws.
                arguments!!.putParcelable("phone_confirmation_result", result)
            }
    }
}
