/*
 * Prepares the launch of an account upgrade for the uid carried in the upgrader extras. It reports
 * the start, fetches the upgrade URL and reports that outcome. On success it pairs the URL with
 * the caller's context and the matching local account. The IO dispatcher is handed to UseCase.
 */
package com.yandex.passport.internal.upgrader

import android.content.Context
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.url.Url as CommonUrl
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.report.reporters.UpgradeReporter
import com.yandex.passport.internal.ui.UpgraderExtras
import usecase.UseCase

internal class AccountUpgradeLaunchUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val getUpgradeUrlUseCase: GetUpgradeUrlUseCase,
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val reporter: UpgradeReporter
) : UseCase<AccountUpgradeLaunchUseCase.Params, Result<AccountUpgradeLaunchUseCase.AccountUpgradeLaunchResult>>(coroutineDispatchers.io) {

    override suspend fun doWork(input: Params): Result<AccountUpgradeLaunchResult> {
        val uid = input.extractUid()

        reporter.reportStarted(uid)
        val urlResult = getUpgradeUrlUseCase.execute(uid)
        reporter.reportUrl(uid, urlResult)
        // mapCatching turns an exception from the account lookup into a failed Result. A failed
        // URL result passes through unchanged, and no lookup is made.
        return urlResult.mapCatching { url ->
            val account = accountsRetriever.retrieveAccounts().findByUid(uid)
            AccountUpgradeLaunchResult(input.context, url, account)
        }
    }

    data class Params(
        val context: Context,
        val upgraderExtras: UpgraderExtras
    )

    /**
     * The account is null when no local account has this uid, and the URL is still returned.
     */
    data class AccountUpgradeLaunchResult(
        val context: Context,
        val url: CommonUrl,
        val account: MasterAccount?
    )

    private fun Params.extractUid(): Uid = upgraderExtras.uid
}
