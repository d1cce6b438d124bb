/*
 * Handles a declined upgrade by reporting the cancellation for the uid. It then marks the matching
 * account's upgrade as postponed through UpgradeStashUpdater.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.report.reporters.UpgradeReporter
import usecase.UseCase

internal class SkipUpgradeUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val stashUpdater: UpgradeStashUpdater,
    private val reporter: UpgradeReporter
) : UseCase<Uid, Unit>(coroutineDispatchers.io) {

    override suspend fun doWork(input: Uid) {
        // Reported before the lookup, so the cancellation is logged even when no local account has
        // this uid.
        reporter.reportCancelled(input)
        findMasterAccount(input)?.let { stashUpdater.postponeUpgrade(it) }
    }

    private fun findMasterAccount(uid: Uid): MasterAccount? {
        return accountsRetriever.retrieveAccounts().findByUid(uid)
    }
}
