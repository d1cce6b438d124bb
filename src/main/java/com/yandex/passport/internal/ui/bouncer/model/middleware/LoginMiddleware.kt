package com.yandex.passport.internal.ui.bouncer.model.middleware

import app.store.Actor
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import com.yandex.passport.internal.usecase.GetClientTokenUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * Gets the client token a ClientTokenRequired result lacks and sends the result on to be verified.
 */
internal class LoginMiddleware(
    private val getClientTokenUseCase: GetClientTokenUseCase,
) : Actor<BouncerAction, BouncerState> {

    override fun act(actions: Flow<BouncerAction>, state: Flow<BouncerState>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.ClientTokenRequired>().map { action ->
            val result = action.bouncerResult
            getClientTokenUseCase.execute(result.masterAccount).fold(
                onSuccess = { BouncerAction.VerifyResult(result.copy(clientToken = it)) },
                onFailure = { BouncerAction.OnResult(BouncerResult.Exception(it)) },
            )
        }
}
