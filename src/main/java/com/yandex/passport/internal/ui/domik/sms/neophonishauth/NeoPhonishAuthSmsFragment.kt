/*
 * Shows the SMS code entry screen for the neophonish sign-in flow, building its view model from
 * the domik component and reporting itself under its own screen id. newInstance builds the
 * fragment with the registration track through baseNewInstance, then adds the phone confirmation
 * result to the arguments that call set up.
 */
package com.yandex.passport.internal.ui.domik.sms.neophonishauth

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.common.BaseSmsFragment

internal class NeoPhonishAuthSmsFragment : BaseSmsFragment<NeoPhonishAuthSmsViewModel, RegTrack>() {

    override fun createViewModel(component: PassportProcessGlobalComponent): NeoPhonishAuthSmsViewModel =
        domikComponent.newNeoPhonishAuthViewModel()

    override fun getScreenId(): DomikStatefulReporter.Screen =
        DomikStatefulReporter.Screen.NEOPHONISH_AUTH_SMS_CODE_ENTRY

    companion object {
        val FRAGMENT_TAG: String = NeoPhonishAuthSmsFragment::class.java.canonicalName!!

        fun newInstance(regTrack: RegTrack, result: PhoneConfirmationResult): NeoPhonishAuthSmsFragment = baseNewInstance(regTrack) {
            NeoPhonishAuthSmsFragment()
        }.apply {
            // The non-null assertion relies on baseNewInstance having already created the
            // arguments bundle, or this line throws.
            arguments!!.putParcelable("phone_confirmation_result", result)
        }
    }
}
