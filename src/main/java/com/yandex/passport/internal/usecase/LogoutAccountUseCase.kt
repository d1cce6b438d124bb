/*
 * Logs out one account. It reads the account snapshot, removes the master account matching the
 * uid, marks autologin done for every account in that snapshot, clears the current account and
 * reports a null master account. Everything runs in runCatching, so a failure at any step skips
 * the later ones and yields a failed Result.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.core.tokens.MasterAccountRemover
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.autologin.AutologinAccountChooser
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.entities.Uid
import usecase.ResultUseCase

/**
 * Логаут аккаунта.
 */
internal class LogoutAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val clientTokenDroppingInteractor: MasterAccountRemover,
    private val autoLoginController: AutologinAccountChooser,
    private val currentAccountManager: CurrentAccountManager,
    private val eventReporter: PassportAnalyticsReporter,
) : ResultUseCase<Uid, Unit>(coroutineDispatchers.computation) {

    override suspend fun doWork(params: Uid): Result<Unit> {
        return kotlin.runCatching {
            val accountsSnapshot = accountsRetriever.retrieveAccounts()
            // An unknown uid is not an error: removal is skipped and the remaining steps still
            // run.
            accountsSnapshot.findByUid(params)?.let {
                clientTokenDroppingInteractor.removeMasterAccount(it)
            }
            val allAccounts = accountsSnapshot.masterAccounts
            // Marked for every account in the snapshot, not only the one being logged out.
            autoLoginController.markAccountsAutologinDone(allAccounts)
            // Cleared whether or not the logged-out account was the current one.
            currentAccountManager.clear()
            eventReporter.reportMasterAccount(account = null)
            Unit
        }
    }
}
