/*
 * Runs the final neophonish registration request. finishRegistration passes the track to a
 * RegistrationInteraction that reports failures into the base class's errors. On success, the
 * interaction calls RegisterCallback, which reports the result and routes through domikRouter.
 */
package com.yandex.passport.internal.ui.domik.neophonishlegal

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.RegistrationInteraction
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel

internal class NeoPhonishViewModel(
    internal val domikRouter: DomikRouter,
    domikLoginHelper: DomikLoginHelper,
    statefulReporter: DomikStatefulReporter,
) : BaseDomikViewModel() {

    /**
     * registerInteraction ties the interaction to this view model's lifecycle.
     */
    private val registerNeoPhonishInteration: RegistrationInteraction =
        registerInteraction(
            RegistrationInteraction(domikLoginHelper, errors, RegisterCallback(statefulReporter, this))
        )

    fun finishRegistration(currentTrack: RegTrack) {
        registerNeoPhonishInteration.register(currentTrack)
    }
}
