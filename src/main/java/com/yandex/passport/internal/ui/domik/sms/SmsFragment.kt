/*
 * Screen for entering the SMS code during registration. It reuses BaseSmsFragment with a RegTrack,
 * takes its view model from the domik component and reports itself as the SMS_CODE_ENTRY screen.
 * newInstance builds the fragment through the shared base factory, then stores the phone
 * confirmation result in the same arguments bundle under "phone_confirmation_result".
 */
package com.yandex.passport.internal.ui.domik.sms

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.common.BaseSmsFragment

internal class SmsFragment : BaseSmsFragment<SmsViewModel, RegTrack>() {

    override fun createViewModel(component: PassportProcessGlobalComponent): SmsViewModel = domikComponent.newSmsViewModel()

    override fun getScreenId(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.SMS_CODE_ENTRY
    }

    companion object {

        /**
         * The class's canonical name serves as a fixed tag for finding this fragment later.
         */
        private val FRAGMENT_TAG = SmsFragment::class.java.canonicalName!!

        fun getFragmentTag(): String {
            return FRAGMENT_TAG
        }

        fun newInstance(regTrack: RegTrack, phoneConfirmationResult: PhoneConfirmationResult): SmsFragment {
            val fragment = BaseDomikFragment.baseNewInstance(regTrack) {
                createFragment()
            }
            // This depends on baseNewInstance having already attached an arguments bundle,
            // otherwise the !! throws.
            val arguments = fragment.arguments!!
            arguments.putParcelable("phone_confirmation_result", phoneConfirmationResult)
            return fragment
        }

        private fun createFragment(): SmsFragment {
            return SmsFragment()
        }
    }

}
