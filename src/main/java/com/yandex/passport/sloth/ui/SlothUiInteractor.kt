/*
 * Link from the sloth UI to its logic: flows of URLs and state events to observe, and calls for
 * metrics, UI events, commands and URL resolution.
 */
package com.yandex.passport.sloth.ui

import com.yandex.passport.common.url.Url
import com.yandex.passport.sloth.MetricaEvent
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.url.ProcessedUrl
import kotlinx.coroutines.flow.Flow

interface SlothUiInteractor {

    val urlFlow: Flow<Url>

    val stateFlow: Flow<SlothEvent>

    fun sendEvent(event: MetricaEvent)

    suspend fun handleEvent(event: SlothUiEvent)

    suspend fun handleCommand(command: String): String

    fun resolveUrl(url: String): ProcessedUrl
}
