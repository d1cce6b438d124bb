package com.yandex.passport.internal.ui.bouncer.model.middleware

import app.coroutines.withLatestFrom
import app.store.Actor
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Restarts the flow: on Initial the accounts are loaded again for the current login properties.
 */
internal class ErrorMiddleware : Actor<BouncerAction, BouncerState> {

    override fun act(actions: Flow<BouncerAction>, state: Flow<BouncerState>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.Initial>().withLatestFrom(state) { _, bouncerState ->
            val loginProperties = bouncerState.loginProperties
            if (loginProperties != null) {
                BouncerAction.LoadAccounts(loginProperties)
            } else {
                BouncerAction.Error(tag = "ErrorMiddleware", description = "No login properties in current state")
            }
        }
}
