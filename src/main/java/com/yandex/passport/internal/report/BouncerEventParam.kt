/*
 * Renders a BouncerEvent as the bouncer_event report parameter, choosing per event kind between
 * the event's own toString and a fixed label.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.ui.bouncer.model.BouncerEvent

internal class BouncerEventParam(event: BouncerEvent) : ReportParam {

    override val name: String
        get() = "bouncer_event"

    /**
     * Singleton events get literal labels, for example BouncerEventSlothFailed becomes
     * SlothFailedToProcess, while FinishWithResult shows only its uid.
     */
    override val value: String = when (event) {
        is BouncerEvent.BouncerEventDismiss,
        is BouncerEvent.BouncerEventRetry,
        is BouncerEvent.BouncerEventTimeout,
        is BouncerEvent.BouncerEventResume,
        is BouncerEvent.BouncerEventError -> event.toString()

        BouncerEvent.BouncerEventClose -> "Close"
        BouncerEvent.BouncerEventShowRoundabout -> "ShowRoundabout"
        BouncerEvent.BouncerEventSlothFailed -> "SlothFailedToProcess"
        is BouncerEvent.BouncerEventFinishWithResult -> "FinishWithResult(uid = ${event.uid})"
    }
}
