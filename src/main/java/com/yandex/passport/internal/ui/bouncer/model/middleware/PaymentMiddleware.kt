package com.yandex.passport.internal.ui.bouncer.model.middleware

import app.store.Middleware
import com.yandex.passport.internal.ui.bouncer.model.AccountItem
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerParameters
import com.yandex.passport.internal.usecase.ChildAccountsUseCase
import com.yandex.passport.internal.usecase.LoadLoginAccountsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * Loads the accounts the login properties admit, with each account's children, and hands them on
 * to be sorted.
 */
internal class PaymentMiddleware(
    private val loadAccountsUseCase: LoadLoginAccountsUseCase,
    private val childAccountsUseCase: ChildAccountsUseCase,
) : Middleware<BouncerAction> {

    override fun process(actions: Flow<BouncerAction>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.LoadAccounts>().map { action ->
            val loaded = loadAccountsUseCase.execute(action.loginProperties)
            val properties = loaded.loginProperties
            val accounts = loaded.relevantAccounts
            val children = accounts.associate { account ->
                account.accountName to childAccountsUseCase.execute(
                    ChildAccountsUseCase.Params(account.accountName, properties.filter)
                ).getOrDefault(emptyList())
            }
            BouncerAction.SortAccounts(
                BouncerParameters(
                    loginProperties = properties,
                    accounts = accounts.map { AccountItem.CommonAccount(it) },
                    childInfoAccount = children,
                    selectedAccount = properties.selectedUid?.let { uid -> accounts.firstOrNull { it.uid == uid } },
                    isRelogin = properties.selectedUid != null,
                    isAccountChangeAllowed = !properties.visualProperties.isAccountChangeDisabled,
                )
            )
        }
}
