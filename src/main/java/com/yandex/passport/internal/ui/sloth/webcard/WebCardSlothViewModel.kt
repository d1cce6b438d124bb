/*
 * Runs one sloth session for the web card inside a ViewModel and republishes its outputs as three
 * replaying shared flows. bind builds the session from the process-wide DI component and starts it
 * in the caller's coroutine context. It then launches collectors that copy the session's event
 * flow, its result flow and the DI web-card event sender into externalRequests, results and
 * cardEvents. The collectors and the session close are both tied to the calling coroutine's Job.
 * bind must run before anything reads the lateinit session.
 */
package com.yandex.passport.internal.ui.sloth.webcard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.sloth.performers.webcard.SlothEvent
import com.yandex.passport.sloth.SlothComponent
import com.yandex.passport.sloth.SlothComponents
import com.yandex.passport.sloth.SlothController
import com.yandex.passport.sloth.SlothRequest
import com.yandex.passport.sloth.SlothResult
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.ui.SlothUiInteractor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

internal class WebCardSlothViewModel : ViewModel(), CoroutineScope {

    /**
     * Reading this before bind throws UninitializedPropertyAccessException. Each bind call assigns
     * a new controller.
     */
    private lateinit var session: SlothController

    /**
     * replay = 1 keeps only the latest value, so a subscriber that arrives after an emission still
     * receives that one value.
     */
    val externalRequests: MutableSharedFlow<SlothRequest> = MutableSharedFlow(replay = 1)

    val results: MutableSharedFlow<SlothResult> = MutableSharedFlow(replay = 1)

    val cardEvents: MutableSharedFlow<SlothEvent> = MutableSharedFlow(replay = 1)

    /**
     * Delegates to viewModelScope, so coroutines launched on this scope are cancelled when the
     * ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    /**
     * The calling coroutine's context both starts the session and parents the collectors, so the
     * caller's lifetime bounds the session. Returns the session's uiEvents for the UI to use.
     */
    suspend fun bind(params: SlothParams): SlothUiInteractor {
        val di = PassportDi.getPassportProcessGlobalComponent()
        session = createSessionComponent(di, params).controller()
        session.start(currentCoroutineContext())
        collectEvents(di)

        // Close the session once the calling coroutine completes.
        currentCoroutineContext()[Job]?.invokeOnCompletion {
            // This runs on completion, failure or cancellation alike. If the context has no Job,
            // the ?. skips registration and the session is not closed here.
            session.close()
        }

        return session.uiEvents
    }

    private fun createSessionComponent(di: PassportProcessGlobalComponent, params: SlothParams): SlothComponent {
        return SlothComponents.newBuilder()
            .params(params)
            .performConfiguration(di.slothWebCardPerformConfiguration.createDependencies())
            .dependencies(di.slothDependenciesFactory.createDependencies())
            .build()
    }

    /**
     * Each flow gets its own launch because collect suspends until its flow ends, and collecting
     * in sequence would stall at the first. Launching in the caller's context makes these
     * collectors children of the caller's Job, so they are cancelled along with it.
     */
    private suspend fun collectEvents(di: PassportProcessGlobalComponent) {
        val requests = session.eventFlow
        CoroutineScope(currentCoroutineContext()).launch {
            requests.collect(ExternalRequestsEmitter(this@WebCardSlothViewModel))
        }

        val resultFlow = session.resultFlow
        CoroutineScope(currentCoroutineContext()).launch {
            resultFlow.collect(ResultsEmitter(this@WebCardSlothViewModel))
        }

        // These events come from the process-wide sender rather than the session, and they are
        // collected for as long as the bind caller's Job lives.
        val cardEventFlow = di.webCardEventSender.events
        CoroutineScope(currentCoroutineContext()).launch {
            cardEventFlow.collect(CardEventsEmitter(this@WebCardSlothViewModel))
        }
    }

    /**
     * Logs at DEBUG when logging is enabled, then forwards the value. With replay 1 and no extra
     * buffer, emit can suspend on a slow subscriber, which holds up the upstream collector.
     */
    private class ExternalRequestsEmitter(private val model: WebCardSlothViewModel) : FlowCollector<SlothRequest> {

        override suspend fun emit(value: SlothRequest) {
            if (Logger.isEnabled()) Logger.log(LogLevel.DEBUG, null, "New sloth commandRequest: $value")
            model.externalRequests.emit(value)
        }
    }

    private class ResultsEmitter(private val model: WebCardSlothViewModel) : FlowCollector<SlothResult> {

        override suspend fun emit(value: SlothResult) {
            if (Logger.isEnabled()) Logger.log(LogLevel.DEBUG, null, "New sloth result: $value")
            model.results.emit(value)
        }
    }

    private class CardEventsEmitter(private val model: WebCardSlothViewModel) : FlowCollector<SlothEvent> {

        override suspend fun emit(value: SlothEvent) {
            if (Logger.isEnabled()) Logger.log(LogLevel.DEBUG, null, "New web card event: $value")
            model.cardEvents.emit(value)
        }
    }
}
