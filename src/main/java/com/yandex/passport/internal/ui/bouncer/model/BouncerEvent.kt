package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.internal.entities.Uid

/**
 * The events the bouncer model processes (BouncerAction.ProcessEvent), as BouncerEventParam reports
 * them. No file gives the contents of Dismiss, Retry, Timeout, Resume and Error; they carry none.
 */
internal sealed interface BouncerEvent {
    class BouncerEventDismiss : BouncerEvent

    class BouncerEventRetry : BouncerEvent

    class BouncerEventTimeout : BouncerEvent

    class BouncerEventResume : BouncerEvent

    class BouncerEventError : BouncerEvent

    object BouncerEventClose : BouncerEvent

    object BouncerEventShowRoundabout : BouncerEvent

    object BouncerEventSlothFailed : BouncerEvent

    data class BouncerEventFinishWithResult(val uid: Uid) : BouncerEvent
}
