package com.yandex.passport.internal.ui.domik.phone_number

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.common.BasePhoneNumberFragment

/**
 * The registration screen that asks for the phone number and starts the registration with it.
 */
internal class PhoneNumberFragment : BasePhoneNumberFragment<PhoneNumberViewModel, RegTrack>() {

    override fun doOnNextButtonClick() {
        val phoneNumber = editPhone.text.toString()
        viewModel.startRegistration(currentTrack.withPhoneNumber(phoneNumber), phoneNumber)
    }

    override fun isFieldErrorSupported(errorCode: String): Boolean = true

    override fun createViewModel(component: PassportProcessGlobalComponent): PhoneNumberViewModel =
        domikComponent.newPhoneNumberViewModel()

    override fun getScreenId(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.PHONE_ENTRY

    companion object {
        val FRAGMENT_TAG: String = PhoneNumberFragment::class.java.canonicalName!!

        fun newInstance(regTrack: RegTrack): PhoneNumberFragment =
            BaseDomikFragment.baseNewInstance(regTrack) { PhoneNumberFragment() }
    }
}
