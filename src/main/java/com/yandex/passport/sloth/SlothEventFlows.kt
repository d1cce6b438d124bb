/*
 * Holds four shared flows for URLs, events, requests and results. Producers emit into them and
 * collectors read them as read-only Flows. Each emit first reports to metrics: a URL as its own
 * event, the others as log text built by a per-type log overload.
 */
package com.yandex.passport.sloth

import com.yandex.passport.common.url.Url
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Хранилище событий sloth
 */
class SlothEventFlows(
    private val reporter: MetricaReporter
) {
    /**
     * Each flow replays its latest value, so a late collector still gets it; without collectors a
     * new emit replaces the replayed value, and with a slow collector emit suspends.
     */
    private val _urls: MutableSharedFlow<Url> = MutableSharedFlow(replay = 1)
    private val _events: MutableSharedFlow<SlothEvent> = MutableSharedFlow(replay = 1)
    private val _requests: MutableSharedFlow<SlothRequest> = MutableSharedFlow(replay = 1)
    private val _results: MutableSharedFlow<SlothResult> = MutableSharedFlow(replay = 1)
    val urls: Flow<Url> get() = _urls
    val events: Flow<SlothEvent> get() = _events
    val requests: Flow<SlothRequest> get() = _requests
    val results: Flow<SlothResult> get() = _results

    suspend fun emitUrl(url: Url) {
        reporter.report(MetricaEvent.UrlReported(url))
        _urls.emit(url)
    }

    suspend fun emitEvent(event: SlothEvent) {
        log(event)
        _events.emit(event)
    }

    suspend fun emitRequest(request: SlothRequest) {
        log(request)
        _requests.emit(request)
    }

    suspend fun emitResult(result: SlothResult) {
        log(result)
        _results.emit(result)
    }

    private fun log(event: SlothEvent) {
        logEvent(
            when (event) {
                is SlothEvent.Ready -> event.toString()
                // Logged without fields, keeping the sender and callback out of the log text.
                SlothEvent.ShowDebugUi -> "ShowDebugUi"
                is SlothEvent.ShowPhoneNumber -> "ShowPhoneNumber(...)"
                is SlothEvent.Failure -> event.toString()
            }
        )
    }

    private fun log(request: SlothRequest) {
        logEvent(request.toString())
    }

    private fun log(result: SlothResult) {
        logEvent(
            when (result) {
                is SlothAuthSdkResult -> result.toString()
                is SlothErrorResult -> result.toString()
                is SlothLoginResult -> "SlothLoginResult(${result.uid}, ${result.authMode}, ${result.additionalActionResponse})"
                is SlothWrongWayResult -> result.toString()
                DismissedSlothResult -> "SlothClosedResult"
                EmptySlothResult -> "FailedToProcessCurrentAuth"
            }
        )
    }

    /**
     * All three log overloads end here, so every event, request and result becomes a LogReported
     * metric.
     */
    private fun logEvent(eventContent: String) {
        reporter.report(MetricaEvent.LogReported(eventContent))
    }
}
