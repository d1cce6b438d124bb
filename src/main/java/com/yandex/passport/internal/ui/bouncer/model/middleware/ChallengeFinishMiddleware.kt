/*
 * Turns each ChallengeFinished action into the next step: a successful challenge routes again with
 * the same bouncer parameters, and a failed one ends the bouncer with a Finished result.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import app.store.Middleware
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

internal class ChallengeFinishMiddleware : Middleware<BouncerAction> {
    override fun process(actions: Flow<BouncerAction>): Flow<BouncerAction> {
        // Every other action type is dropped, so only ChallengeFinished produces output here.
        return actions.filterIsInstance<BouncerAction.ChallengeFinished>().map { mapToState(it) }
    }

    private fun mapToState(action: BouncerAction.ChallengeFinished): BouncerAction {
        return if (action.result) {
            BouncerAction.Route(action.bouncerParameters)
        } else {
            BouncerAction.OnResult(BouncerResult.Finished)
        }
    }
}
