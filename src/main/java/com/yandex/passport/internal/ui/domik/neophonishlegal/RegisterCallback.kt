/*
 * Handles the success of a neophonish registration for RegistrationInteraction. It first reports a
 * successful registration to the stateful reporter. Then it passes the track and result to the
 * view model's router, which chooses the next step.
 */
package com.yandex.passport.internal.ui.domik.neophonishlegal

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.NeoPhonishRegResult
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.RegTrack

internal class RegisterCallback(
    private val reporter: DomikStatefulReporter,
    private val model: NeoPhonishViewModel,
): (RegTrack, DomikResult) -> Unit {

    /**
     * As a function type, the callback is called through invoke, which only delegates to
     * onRegistered.
     */
    override fun invoke(regTrack: RegTrack, domikResult: DomikResult) {
        onRegistered(regTrack, domikResult)
    }

    fun onRegistered(regTrack: RegTrack, domikResult: DomikResult) {
        reporter.reportScreenSuccess(NeoPhonishRegResult.successNeoPhonishReg)
        model.domikRouter.onRegistrationResult(regTrack, domikResult)
    }
}
