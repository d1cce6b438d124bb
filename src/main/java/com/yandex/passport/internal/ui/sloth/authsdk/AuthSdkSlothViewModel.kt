/*
 * Runs a sloth session behind a ViewModel: bind builds a controller from the params and
 * process-global dependencies, starts it, and forwards its events and results into shared flows.
 * The flows replay their latest value to late subscribers. The caller gets the UI interaction
 * channel back. The session is lateinit, so bind must run before anything else touches it.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.sloth.SlothComponents
import com.yandex.passport.sloth.SlothController
import com.yandex.passport.sloth.SlothRequest
import com.yandex.passport.sloth.SlothResult
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.ui.SlothUiInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.log.LogLevel2
import app.log.Logger2
import kotlin.coroutines.CoroutineContext

class AuthSdkSlothViewModel : ViewModel(), CoroutineScope {

    /**
     * The ViewModel doubles as a scope tied to viewModelScope, which is cancelled when the
     * ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    /**
     * With replay = 1, a collector that subscribes after an emission still receives the latest
     * value.
     */
    val results: MutableSharedFlow<SlothResult> = MutableSharedFlow(replay = 1)
    val externalRequests: MutableSharedFlow<SlothRequest> = MutableSharedFlow(replay = 1)

    private lateinit var session: SlothController

    /**
     * Each call replaces the session, but collectors launched by earlier calls keep running until
     * the caller's context is cancelled.
     */
    suspend fun bind(params: SlothParams): SlothUiInteractor {
        val component = PassportDi.getPassportProcessGlobalComponent()
        session = SlothComponents.newBuilder()
            .params(params)
            .performConfiguration(component.slothStandalonePerformConfiguration.createPerformDependencies())
            .dependencies(component.slothDependenciesFactory.createDependencies())
            .build().controller()

        // The session and its collectors run in the caller's context, not the ViewModel scope
        session.start(currentCoroutineContext())
        // Launched as a separate job so that collecting events neither blocks the result collector
        // nor delays the return.
        CoroutineScope(currentCoroutineContext()).launch {
            session.eventFlow.collect { commandRequest ->
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel2.DEBUG, null, "New sloth commandRequest: $commandRequest")
                }

                externalRequests.emit(commandRequest)
            }
        }
        CoroutineScope(currentCoroutineContext()).launch {
            session.resultFlow.collect { result ->
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel2.DEBUG, null, "New sloth result: $result")
                }

                results.emit(result)
            }
        }

        return session.uiEvents
    }
}
