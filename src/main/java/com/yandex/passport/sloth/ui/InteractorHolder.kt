/*
 * Forwards metrics events to the attached interactor, or logs an error when none is set.
 */
package com.yandex.passport.sloth.ui

import com.yandex.passport.sloth.MetricaEvent
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

class InteractorHolder {

    var interactor: SlothUiInteractor? = null

    fun dispatch(event: MetricaEvent) {
        // Read once into a local so the null check and the send use the same value.
        val current = interactor
        if (current != null) {
            current.sendEvent(event)
        } else {
            if (Logger.isEnabled()) {
                Logger.log(LogLevel.ERROR, null, "interactor is not ready")
            }
        }
    }
}
