package com.yandex.passport.internal.ui.bouncer.model.middleware

import app.coroutines.withLatestFrom
import app.store.Actor
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerEvent
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Turns the model's events (ProcessEvent) into actions: close and dismiss end the flow as
 * cancelled, showing the roundabout and resuming load the accounts again, a failed sloth falls back
 * to the native screens, an error ends with an error result.
 */
internal class CloseMiddleware : Actor<BouncerAction, BouncerState> {

    override fun act(actions: Flow<BouncerAction>, state: Flow<BouncerState>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.ProcessEvent>().withLatestFrom(state) { action, bouncerState ->
            val loginProperties = bouncerState.loginProperties
            when (val event = action.event) {
                is BouncerEvent.BouncerEventClose, is BouncerEvent.BouncerEventDismiss -> BouncerAction.OnResult(BouncerResult.Cancelled)
                is BouncerEvent.BouncerEventShowRoundabout, is BouncerEvent.BouncerEventRetry, is BouncerEvent.BouncerEventResume ->
                    if (loginProperties != null) BouncerAction.LoadAccounts(loginProperties) else BouncerAction.Idle
                is BouncerEvent.BouncerEventSlothFailed ->
                    if (loginProperties != null) BouncerAction.ShowMansion(loginProperties) else BouncerAction.Idle
                is BouncerEvent.BouncerEventTimeout, is BouncerEvent.BouncerEventError ->
                    BouncerAction.OnResult(BouncerResult.Error(tag = "CloseMiddleware", description = event.toString()))
                is BouncerEvent.BouncerEventFinishWithResult -> BouncerAction.OnResult(BouncerResult.Finished)
            }
        }
}
