/*
 * Runs one sloth session for the standalone activity and republishes its output. Nothing is
 * emitted until bind runs. bind builds the SlothController from the params and process-wide DI,
 * then starts it. It forwards the controller's event and result flows into externalRequests and
 * results, and returns the session's UI interactor for the caller to wire into the screen.
 */
package com.yandex.passport.internal.ui.sloth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.LogLevel2
import app.log.Logger2
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.sloth.SlothComponents
import com.yandex.passport.sloth.SlothController
import com.yandex.passport.sloth.SlothRequest
import com.yandex.passport.sloth.SlothResult
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.ui.SlothUiInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class StandaloneSlothViewModel : ViewModel(), CoroutineScope {

    private lateinit var session: SlothController

    /**
     * With replay = 1, a subscriber that arrives after an emission still receives the most recent
     * request; results works the same way.
     */
    val externalRequests = MutableSharedFlow<SlothRequest>(replay = 1)

    val results = MutableSharedFlow<SlothResult>(replay = 1)

    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    suspend fun bind(params: SlothParams): SlothUiInteractor {
        val di: PassportProcessGlobalComponent = PassportDi.getPassportProcessGlobalComponent()

        session = SlothComponents.newBuilder()
            .params(params)
            .performConfiguration(di.slothStandalonePerformConfiguration.createPerformDependencies())
            .dependencies(di.slothDependenciesFactory.createDependencies())
            .build()
            .controller()
        // The caller's coroutine context, not the view model scope
        session.start(kotlin.coroutines.coroutineContext)

        // Both collectors run in a scope built from the caller's context, so they are cancelled
        // with the caller's job, not with viewModelScope.
        val scope = CoroutineScope(kotlin.coroutines.coroutineContext)
        val requests = session.eventFlow
        scope.launch {
            requests.collect {
                if (Logger2.isEnabled()) Logger2.log(LogLevel2.DEBUG, null, "New sloth commandRequest: $it")
                externalRequests.emit(it)
            }
        }
        val sessionResults = session.resultFlow
        scope.launch {
            sessionResults.collect {
                if (Logger2.isEnabled()) Logger2.log(LogLevel2.DEBUG, null, "New sloth result: $it")
                results.emit(it)
            }

        }
        return session.uiEvents
    }
}
