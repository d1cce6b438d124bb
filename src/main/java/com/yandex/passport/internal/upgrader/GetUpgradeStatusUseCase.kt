/*
 * Asks the backend whether an account's upgrade is required and caches the answer. It gathers the
 * account's master token, environment, UI language and postponement time, then runs the
 * complete-status request. It reports the raw result with its source and maps it to a
 * ResultStatus. On success it writes that status to the account's stash. The account list is read
 * again on each lookup, so each step may find or miss the account on its own.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.api.ResultStatus
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest
import com.yandex.passport.internal.report.reporters.UpgradeReporter
import duration.Duration
import usecase.UseCase

internal class GetUpgradeStatusUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val completeStatusRequest: CompleteStatusRequest,
    private val contextUtils: UiLanguageProvider,
    private val stashUpdater: UpgradeStashUpdater,
    private val reporter: UpgradeReporter
) : UseCase<GetUpgradeStatusUseCase.Params, Result<ResultStatus>>(coroutineDispatchers.io) {

    override suspend fun doWork(input: Params): Result<ResultStatus> {
        val uid = input.uid
        val environment = uid.environment
        // With no local account the request still goes out, carrying a MasterToken built from
        // null.
        val token = findMasterToken(uid)
        val language = contextUtils.uiLanguage
        // Zero when the account is missing or has no postponement recorded.
        val postponedAt = findMasterAccount(uid)?.upgradePostponedAt ?: Duration.ZERO

        val completeStatusParams = CompleteStatusRequest.Params(token, environment, language, postponedAt)
        val result = completeStatusRequest.execute(completeStatusParams)

        reporter.reportSource(uid, input.source, result)

        val status = result.mapCatching { result -> result.toUpgradeStatus() }

        status.onSuccess { upgradeStatus ->
            findMasterAccount(uid)?.let { stashUpdater.setUpgradeStatus(it, upgradeStatus) }
        }

        return status
    }

    private fun findMasterAccount(uid: Uid): MasterAccount? {
        return accountsRetriever.retrieveAccounts().findByUid(uid)
    }

    private fun findMasterToken(uid: Uid): MasterToken {
        return findMasterAccount(uid)?.masterToken ?: MasterToken(null)
    }

    data class Params(
        val uid: Uid,
        val source: UpgradeSource
    )

    /**
     * Checks run in order, so required outranks recommended. For example, a result that is
     * available but neither complete, required nor recommended falls through to SKIPPED, while an
     * unavailable one yields NOT_NEEDED.
     */
    private fun CompleteStatusRequest.Result.toUpgradeStatus(): ResultStatus {
        return when {
            isCompletionRequired -> ResultStatus.REQUIRED
            isCompletionRecommended -> ResultStatus.NEEDED
            isComplete -> ResultStatus.NOT_NEEDED
            !isCompletionAvailable -> ResultStatus.NOT_NEEDED
            else -> ResultStatus.SKIPPED
        }
    }

}
