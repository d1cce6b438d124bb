/*
 * Turns each FinishRegistration action into a Fallback action built from the state's login
 * properties, or into an Error when the state has none.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import app.coroutines.withLatestFrom
import app.store.Actor
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerState2
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

internal class FinishRegistrationActor : Actor<BouncerAction, BouncerState> {
    override fun act(
        actions: Flow<BouncerAction>,
        state: Flow<BouncerState>
    ): Flow<BouncerAction> {
        // Other action types are filtered out, and each remaining action is joined with state via
        // withLatestFrom and yields exactly one action.
        return actions.filterIsInstance<BouncerAction.FinishRegistration>().withLatestFrom(state) { action, bouncerState ->
            val loginProperties = bouncerState.loginProperties
            if (loginProperties != null) {
                // The Fallback uses empty frozen experiments, disallows account change, keeps the
                // action's selected account and forces native when relogging in.
                BouncerAction.Fallback(
                    BouncerState2.Fallback(
                        properties = loginProperties,
                        frozenExperiments = FrozenExperiments(emptyMap(), false, false),
                        canGoBack = true,
                        selectedAccount = action.selectedAccount,
                        isAccountChangeAllowed = false,
                        forceNative = action.isRelogin
                    )
                )
            } else {
                // Emitting an Error instead of nothing keeps the missing-properties case visible
                // downstream.
                BouncerAction.Error(tag = "FinishRegistrationActor", description = "No login properties in current state")
            }
        }
    }
}
