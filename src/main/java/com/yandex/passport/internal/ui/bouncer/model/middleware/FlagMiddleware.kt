package com.yandex.passport.internal.ui.bouncer.model.middleware

import app.coroutines.withLatestFrom
import app.store.Actor
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Verifies a successful result: when the login properties ask for the account to be made current
 * and it is not, it is set current first; otherwise the result is final.
 */
internal class FlagMiddleware(
    flags: CompositeFlagResolver,
    baseUrlDispatcher: BaseUrlDispatcher,
    private val currentAccountManager: CurrentAccountManager,
) : Actor<BouncerAction, BouncerState> {

    override fun act(actions: Flow<BouncerAction>, state: Flow<BouncerState>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.VerifyResult>().withLatestFrom(state) { action, bouncerState ->
            val result = action.bouncerResult
            val setAsCurrent = bouncerState.loginProperties?.setAsCurrent == true
            if (setAsCurrent && currentAccountManager.getUid() != result.masterAccount.uid) {
                BouncerAction.SetCurrentAccount(result)
            } else {
                BouncerAction.OnResult(result)
            }
        }
}
