/*
 * Handles SetCurrentAccount actions by making the success result's master account current through
 * the select-account use case. It then emits either VerifyResult with the same success result or
 * an exception result. Other action types are filtered out and produce nothing.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import app.store.Middleware
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import com.yandex.passport.internal.usecase.SelectAccountUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

internal class SetCurrentAccountMiddleware(
    private val setCurrentAccountUseCase: SelectAccountUseCase,
) : Middleware<BouncerAction> {

    override fun process(actions: Flow<BouncerAction>): Flow<BouncerAction> {
        // Flow.map runs the suspending call in sequence, so the next SetCurrentAccount waits until
        // the previous use case call returns.
        return actions
            .filterIsInstance<BouncerAction.SetCurrentAccount>()
            .map { action ->
                setCurrentAccount(action.successResult.masterAccount).fold(
                    onSuccess = {
                        BouncerAction.VerifyResult(action.successResult)
                    },
                    onFailure = {
                        BouncerAction.OnResult(BouncerResult.Exception(it))
                    },
                )
            }
    }

    /**
     * Passes only the account's uid. The use case's Result comes back unchanged, and a failure
     * carried in it becomes BouncerResult.Exception with the same throwable.
     */
    private suspend fun setCurrentAccount(masterAccount: MasterAccount): Result<Unit> =
        setCurrentAccountUseCase.execute(masterAccount.uid)
}
