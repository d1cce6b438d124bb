/*
 * Makes a known account the current one, on the default dispatcher. It looks up the uid among the
 * bootstrapped accounts, selects that uid in CurrentAccountManager, and reports the account to
 * analytics. runCatching returns any exception as a failed Result.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.entities.Uid
import usecase.ResultUseCase

internal class SelectAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val currentAccountManager: CurrentAccountManager,
    private val eventReporter: PassportAnalyticsReporter
) : ResultUseCase<Uid, Unit>(coroutineDispatchers.default) {

    override suspend fun doWork(params: Uid): Result<Unit> {
        return kotlin.runCatching {
            val uid = params
            // An unknown uid fails with PassportAccountNotFoundException before anything is
            // selected or reported, so the current account stays unchanged.
            val account = accountsRetriever.retrieveAccounts().findByUid(uid)
                ?: throw PassportAccountNotFoundException(uid)
            currentAccountManager.selectUid(uid)
            eventReporter.reportMasterAccount(account)
        }
    }
}
