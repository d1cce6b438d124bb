package com.yandex.passport.internal.ui.domik.call

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment

/**
 * Registration step that confirms the phone by a call: the code typed from the call is verified,
 * and after the countdown the "use SMS" button asks for an SMS instead.
 */
internal class CallConfirmFragment : BaseDomikFragment<CallConfirmViewModel, RegTrack>() {

    private lateinit var views: CallConfirmViews

    private lateinit var smsCountdownTimer: SmsCountdownTimer

    override fun createViewModel(component: PassportProcessGlobalComponent): CallConfirmViewModel =
        domikComponent.newCallConfirmViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(domikComponent.domikDesignProvider.registrationCallLayout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        views = CallConfirmViews(view)
        // The countdown runs from the first time the screen is shown, so a recreated screen goes on
        // counting instead of starting again.
        val firstCreationTime = savedInstanceState?.getLong(KEY_FIRST_CREATION_TIME)
            ?: requireArguments().takeIf { it.containsKey(KEY_FIRST_CREATION_TIME) }?.getLong(KEY_FIRST_CREATION_TIME)
            ?: SystemClock.elapsedRealtime()
        requireArguments().putLong(KEY_FIRST_CREATION_TIME, firstCreationTime)
        smsCountdownTimer = SmsCountdownTimer(
            requireContext(),
            { title, _ -> views.useSmsButton?.text = title },
            firstCreationTime
        ) { viewModel.useSmsForConfirm(currentTrack) }
        views.useSmsButton?.setOnClickListener { smsCountdownTimer.onResendClick() }
        buttonNext?.setOnClickListener { viewModel.verifyCode(currentTrack, views.getCode()) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(KEY_FIRST_CREATION_TIME, requireArguments().getLong(KEY_FIRST_CREATION_TIME))
    }

    override fun onDestroyView() {
        smsCountdownTimer.stopTicking()
        super.onDestroyView()
    }

    override fun getScreenId(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.CALL_CONFIRM_ENTRY

    override fun isFieldErrorSupported(errorCode: String): Boolean = true

    companion object {
        val FRAGMENT_TAG: String = CallConfirmFragment::class.java.canonicalName!!

        private const val KEY_FIRST_CREATION_TIME = "first_creation_time"

        /**
         * The screen reads nothing from the call request's result: the code input takes a code
         * of any length, and the SMS countdown starts when the screen is first shown.
         */
        @Suppress("UNUSED_PARAMETER")
        fun newInstance(regTrack: RegTrack, result: PhoneConfirmationResult): CallConfirmFragment =
            BaseDomikFragment.baseNewInstance(regTrack) { CallConfirmFragment() }
    }
}
