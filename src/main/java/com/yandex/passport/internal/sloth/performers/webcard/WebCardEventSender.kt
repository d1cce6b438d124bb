/*
 * Single channel through which performers push SlothEvents to whoever collects events; the backing
 * flow stays private, so only send can emit.
 */
package com.yandex.passport.internal.sloth.performers.webcard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class WebCardEventSender {
    /**
     * With replay = 1, a collector that subscribes after a send still receives the latest event.
     */
    private val mutableEvents: MutableSharedFlow<SlothEvent> = MutableSharedFlow(replay = 1)
    val events: Flow<SlothEvent>
        get() = mutableEvents

    suspend fun send(slothEvent: SlothEvent) {
        mutableEvents.emit(slothEvent)
    }
}
