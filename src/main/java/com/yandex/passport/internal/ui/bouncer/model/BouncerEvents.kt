package com.yandex.passport.internal.ui.bouncer.model

import app.store.EventMapper
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.report.reporters.BouncerReporter
import com.yandex.passport.sloth.DismissedSlothResult
import com.yandex.passport.sloth.SlothErrorResult
import com.yandex.passport.sloth.SlothLoginResult
import com.yandex.passport.sloth.SlothRequest
import com.yandex.passport.sloth.SlothResult
import com.yandex.passport.sloth.SlothWrongWayResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The bouncer model's own events: what a running sloth sends (its commands and its result) becomes
 * a [BouncerEvent] on [bootstrapper], which the store maps into a ProcessEvent action.
 */
internal class BouncerEvents(
    private val reporter: BouncerReporter,
    additionalInfoSaver: AdditionalInfoSaver,
) : EventMapper<BouncerEvent, BouncerAction> {

    private val events = MutableSharedFlow<BouncerEvent>(extraBufferCapacity = 5)

    val bootstrapper: Flow<BouncerEvent> get() = events.asSharedFlow()

    suspend fun sendCommand(request: SlothRequest) {
        // Only the sloth's cancel is an event of the model; the other requests have none.
        if (request is SlothRequest.Cancel) {
            events.emit(BouncerEvent.BouncerEventClose)
        }
    }

    suspend fun sendResult(result: SlothResult) {
        val event = when (result) {
            is SlothLoginResult -> (result.uid as? Uid)?.let { BouncerEvent.BouncerEventFinishWithResult(it) }
                ?: BouncerEvent.BouncerEventError()
            is DismissedSlothResult -> BouncerEvent.BouncerEventDismiss()
            is SlothErrorResult -> BouncerEvent.BouncerEventError()
            is SlothWrongWayResult -> BouncerEvent.BouncerEventSlothFailed
            else -> BouncerEvent.BouncerEventSlothFailed
        }
        events.emit(event)
    }

    override fun map(event: BouncerEvent): BouncerAction =
        BouncerAction.ProcessEvent(event).also { reporter.reportTransition(event, it) }
}
