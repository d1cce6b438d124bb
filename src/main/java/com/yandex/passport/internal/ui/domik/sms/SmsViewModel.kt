package com.yandex.passport.internal.ui.domik.sms

import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.analytics.UsernameStatus
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.PhonishAuthInteraction
import com.yandex.passport.internal.network.backend.requests.LoginSuggestionsRequest
import com.yandex.passport.internal.network.backend.requests.SmsCodeVerificationRequest
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.RegistrationFragmentNavigator
import com.yandex.passport.internal.ui.domik.common.BaseSmsViewModel
import com.yandex.passport.internal.usecase.RequestSmsUseCase

/**
 * The SMS code of a registration: a phone registration, or a filter that allows phonish accounts,
 * ends as a phonish account once the code confirms the phone; any other track goes on to the name.
 * The parameters are the ones the sign-in component hands in.
 */
internal class SmsViewModel(
    domikLoginHelper: DomikLoginHelper,
    eventReporter: PassportAnalyticsReporter,
    clientChooser: EnvironmentClients,
    domikRouter: DomikRouter,
    smsCodeVerificationRequest: SmsCodeVerificationRequest,
    loginSuggestionsRequest: LoginSuggestionsRequest,
    private val regRouter: RegistrationFragmentNavigator,
    private val statefulReporter: DomikStatefulReporter,
    requestSmsUseCase: RequestSmsUseCase<RegTrack>,
) : BaseSmsViewModel<RegTrack>(smsCodeVerificationRequest, requestSmsUseCase) {

    private val registerPhonishInteraction = registerInteraction(
        PhonishAuthInteraction(domikLoginHelper, errors) { regTrack: RegTrack, domikResult: DomikResult ->
            statefulReporter.reportScreenSuccess(UsernameStatus.successPhonishAuth)
            domikRouter.onRegistrationResultReady(regTrack, domikResult)
        }
    )

    override fun onPhoneConfirmed(track: RegTrack) {
        if (track.isPhoneRegistration || track.properties.filter.contains(AccountType.PHONISH)) {
            registerPhonishInteraction.authenticatePhonish(track)
        } else {
            statefulReporter.reportScreenSuccess(UsernameStatus.username)
            regRouter.showUsernameInput(track, true)
        }
    }
}
