package com.yandex.passport.internal.ui.bouncer.model.middleware

import app.store.Middleware
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.usecase.BouncerAccountsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * Sorts the loaded accounts (with their children) for the list and routes the result.
 */
internal class AccountMiddleware(
    private val accountsUseCase: BouncerAccountsUseCase,
) : Middleware<BouncerAction> {

    override fun process(actions: Flow<BouncerAction>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.SortAccounts>().map { action ->
            val parameters = action.bouncerParameters
            val sorted = accountsUseCase.execute(
                BouncerAccountsUseCase.Params(parameters.accounts, parameters.childInfoAccount)
            )
            BouncerAction.Route(parameters.copy(accounts = sorted))
        }
}
