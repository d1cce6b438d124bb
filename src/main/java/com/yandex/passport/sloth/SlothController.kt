/*
 * Runs one sloth session. start binds the shared coroutine scope to the caller's context, then
 * reports the params and asks the initial URL provider to load from them. State, URLs, requests
 * and results are flows taken from the event sender. UI calls go through the uiEvents interactor,
 * which reports metrics before delegating. close cancels the scope's job.
 */
package com.yandex.passport.sloth

import com.yandex.passport.common.CloseableResource
import com.yandex.passport.common.url.Url
import com.yandex.passport.sloth.command.CommandInterpreter
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.ui.SlothUiEvent
import com.yandex.passport.sloth.ui.SlothUiInteractor
import com.yandex.passport.sloth.ui.UiEventHandler
import com.yandex.passport.sloth.url.InitialUrlProvider
import com.yandex.passport.sloth.url.ProcessedUrl
import com.yandex.passport.sloth.url.UrlProcessor
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

class SlothController(
    private val params: SlothParams,
    private val commandInterpreter: CommandInterpreter,
    private val eventSender: SlothEventFlows,
    private val urlProcessor: UrlProcessor,
    private val coroutineScope: CoroutineScopeHolder,
    private val initialUrlProvider: InitialUrlProvider,
    private val uiEventProcessor: UiEventHandler,
    private val reporter: MetricaReporter,
) : CloseableResource {

    /**
     * Connects the UI to this controller. The state and URL flows come straight from the event
     * sender, UI events are reported and then forwarded, and URL resolution and command
     * interpretation are handed to their processors.
     */
    val uiEvents = object : SlothUiInteractor {
        override val stateFlow: Flow<SlothEvent>
            get() = eventSender.events

        override val urlFlow: Flow<Url>
            get() = eventSender.urls

        override suspend fun handleEvent(event: SlothUiEvent) {
            reporter.report(MetricaEvent.UiEventMetrica(event))
            uiEventProcessor.handleEvent(event)
        }

        override fun sendEvent(event: MetricaEvent) {
            reporter.report(event)
        }

        override fun resolveUrl(url: String): ProcessedUrl {
            val processedUrl = urlProcessor.process(url)
            // previousUrl is always null here, so each resolved URL is reported on its own,
            // together with its processing outcome.
            reporter.report(MetricaEvent.UrlOpenedMetrica(url, processedUrl, previousUrl = null))
            return processedUrl
        }

        override suspend fun handleCommand(command: String): String {
            return commandInterpreter.interpret(command)
        }

    }
    val eventFlow: Flow<SlothRequest>
        get() = eventSender.requests

    val resultFlow: Flow<SlothResult>
        get() = eventSender.results

    /**
     * Binding first makes the scope's job a child of the caller's job before loading begins, so
     * cancelling the caller's context also cancels work in the scope.
     */
    suspend fun start(coroutineContext: CoroutineContext) {
        coroutineScope.bind(coroutineContext)
        loadParams()
    }

    /**
     * Can be called again without rebinding. Each call reports the params once more and repeats
     * the initial URL load.
     */
    suspend fun loadParams() {
        val loginParams = params.data
        reporter.report(MetricaEvent.ParamsLoadedMetrica(loginParams))
        initialUrlProvider.loadInitialUrl(loginParams)
    }

    /**
     * Cancels the scope's job. A later start binds a fresh child job, so the controller can be
     * started again.
     */
    override fun close() {
        coroutineScope.close()
    }
}
