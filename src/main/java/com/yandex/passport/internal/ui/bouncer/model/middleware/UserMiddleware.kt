package com.yandex.passport.internal.ui.bouncer.model.middleware

import app.coroutines.withLatestFrom
import app.store.Actor
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import com.yandex.passport.internal.usecase.DeleteAccountUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Deletes the account a DeleteAccount action names, then loads the account list again.
 */
internal class UserMiddleware(
    private val deleteAccountUseCase: DeleteAccountUseCase,
) : Actor<BouncerAction, BouncerState> {

    override fun act(actions: Flow<BouncerAction>, state: Flow<BouncerState>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.DeleteAccount>().withLatestFrom(state) { action, bouncerState ->
            val loginProperties = bouncerState.loginProperties
            deleteAccountUseCase.execute(action.accountToDelete).fold(
                onSuccess = {
                    if (loginProperties != null) {
                        BouncerAction.LoadAccounts(loginProperties)
                    } else {
                        BouncerAction.Error(tag = "UserMiddleware", description = "No login properties in current state")
                    }
                },
                onFailure = { BouncerAction.OnResult(BouncerResult.Exception(it)) },
            )
        }
}
