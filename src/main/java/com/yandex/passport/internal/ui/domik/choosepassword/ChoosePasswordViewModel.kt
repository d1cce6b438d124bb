/*
 * Runs account registration for the choose-password screen: the fragment calls
 * registerPortalInteraction, which is built over the base errors and a callback, and on success
 * the callback reports the result status and passes the track and result to the router.
 */
package com.yandex.passport.internal.ui.domik.choosepassword

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.RegistrationResultStatus
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.RegistrationInteraction2
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel

internal class ChoosePasswordViewModel(
    domikLoginHelper: DomikLoginHelper,
    private val domikRouter: DomikRouter,
    private val statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel() {

    private val registerPortalCallback =
        RegistrationInteraction2.RegistrationCallback { regTrack: RegTrack, domikResult: DomikResult ->
            statefulReporter.reportScreenSuccess(RegistrationResultStatus.regSuccess)
            // Reporting comes before routing, so the success status is logged before the router
            // receives the result.
            domikRouter.onRegistrationResult(regTrack, domikResult)
        }

    val registerPortalInteraction =
        registerInteraction(
            RegistrationInteraction2(
                domikLoginHelper,
                errors,
                registerPortalCallback
            )
        )
}
