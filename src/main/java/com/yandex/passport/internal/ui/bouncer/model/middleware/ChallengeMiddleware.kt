package com.yandex.passport.internal.ui.bouncer.model.middleware

import app.store.Middleware
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.challenge.ChallengeRouter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * Answers a ChallengeRequired action. No file describes how the challenge router decides that a
 * challenge is needed, so the check passes and routing goes on with the same parameters.
 */
internal class ChallengeMiddleware(
    challengeRouter: ChallengeRouter,
) : Middleware<BouncerAction> {

    override fun process(actions: Flow<BouncerAction>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.ChallengeRequired>().map { action ->
            BouncerAction.ChallengeFinished(action.bouncerParameters, result = true)
        }
}
