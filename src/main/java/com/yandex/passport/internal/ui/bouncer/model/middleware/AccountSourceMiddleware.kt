package com.yandex.passport.internal.ui.bouncer.model.middleware

import app.store.Actor
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.ui.bouncer.model.AccountItem
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import com.yandex.passport.internal.ui.bouncer.model.BouncerState2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * Routes the loaded parameters: with accounts to choose from (and account change allowed) the
 * roundabout shows them; otherwise the login screens open, with the selected (or current) account.
 */
internal class AccountSourceMiddleware(
    private val currentAccountManager: CurrentAccountManager,
) : Actor<BouncerAction, BouncerState> {

    override fun act(actions: Flow<BouncerAction>, state: Flow<BouncerState>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.Route>().map { action ->
            val parameters = action.bouncerParameters
            if (parameters.accounts.isNotEmpty() && parameters.isAccountChangeAllowed && parameters.selectedAccount == null) {
                BouncerAction.ShowRoundabout(BouncerState2.Roundabout(parameters.loginProperties, parameters.accounts))
            } else {
                BouncerAction.ShowMansion(
                    properties = parameters.loginProperties,
                    masterAccounts = AccountItem.extractMasterAccounts(parameters.accounts),
                    selectedAccount = parameters.selectedAccount ?: currentAccountManager.getMasterAccountFlow().value,
                    isAccountChangeAllowed = parameters.isAccountChangeAllowed,
                    isRelogin = parameters.isRelogin,
                )
            }
        }
}
