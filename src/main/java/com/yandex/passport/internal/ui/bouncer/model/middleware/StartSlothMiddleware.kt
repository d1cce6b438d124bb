/*
 * Turns each StartSloth action into a ShowSloth action and starts a Sloth performer for it; every
 * other action is filtered out of this middleware's output. For each start, the performer is
 * created from the action's params and started on the current coroutine context. Two child
 * coroutines then forward its command requests and results to BouncerEvents. The returned
 * ShowSloth state carries the same params with the performer's UI events, so the screen and the
 * forwarding share one performer.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import app.log.LogLevel2
import app.log.Logger2
import app.log.Logs
import app.store.Middleware
import com.yandex.passport.internal.features.MviLoginFeature
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerEvents
import com.yandex.passport.internal.ui.bouncer.model.BouncerState2
import com.yandex.passport.internal.ui.bouncer.model.sloth.SlothPerformerFactory
import com.yandex.passport.sloth.data.SlothLoginParams
import com.yandex.passport.sloth.data.SlothParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

internal class StartSlothMiddleware(
    private val feature: MviLoginFeature,
    private val slothSessionFactory: SlothPerformerFactory,
    private val bouncerEvents: BouncerEvents
) : Middleware<BouncerAction> {

    override fun process(actions: Flow<BouncerAction>): Flow<BouncerAction> {
        // Each StartSloth is handled inside map, so a new performer is created per action and the
        // next action waits until this one returns.
        return actions
            .filterIsInstance<BouncerAction.StartSloth>()
            .map {
                checkAndStartSloth(it)
            }
    }

    private suspend fun actuallyStartSloth(
        params: SlothParams
    ): BouncerAction {
        val performer = slothSessionFactory.create(params)
        performer.start(coroutineContext)

        val eventFlow = performer.eventFlow
        // A scope on the current context makes both collectors children of the job collecting this
        // flow, so they are cancelled with it; launch returns at once, so ShowSloth is emitted
        // without waiting for events.
        CoroutineScope(coroutineContext).launch {
            eventFlow.collect { commandRequest ->
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel2.DEBUG, null, "New sloth commandRequest: $commandRequest")
                }

                bouncerEvents.sendCommand(commandRequest)
            }
        }

        val resultFlow = performer.resultFlow
        CoroutineScope(coroutineContext).launch {
            resultFlow.collect { result ->
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel2.DEBUG, null, "New sloth result: $result")
                }

                bouncerEvents.sendResult(result)
            }
        }

        return BouncerAction.ShowSloth(BouncerState2.Sloth(params, performer.uiEvents))
    }

    private suspend fun checkAndStartSloth(action: BouncerAction.StartSloth): BouncerAction {
        // Plain login with the feature switched off is only reported; Sloth is started anyway
        if (action.slothParams.data is SlothLoginParams.PlainLoginParams && !feature.isEnabled) {
            if (Logs.isLoggingEnabled) {
                Logs.log("Trying to start Sloth login with disabled feature")
            }
        }

        return actuallyStartSloth(action.slothParams)
    }
}
