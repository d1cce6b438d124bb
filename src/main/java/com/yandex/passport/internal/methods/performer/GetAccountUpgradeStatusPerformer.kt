package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.ResultStatus
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.report.reporters.UpgradeReporter
import com.yandex.passport.internal.upgrader.GetUpgradeStatusUseCase
import com.yandex.passport.internal.upgrader.UpgradeSource

internal class GetAccountUpgradeStatusPerformer(
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val getUpgradeStatusUseCase: GetUpgradeStatusUseCase,
    private val reporter: UpgradeReporter,
) : MethodPerformer<ResultStatus, ApiMethod.GetAccountUpgradeStatusMethod> {

    /**
     * An unknown uid fails before any request. The status is reported with the account type the
     * caller asked about.
     */
    override fun perform(method: ApiMethod.GetAccountUpgradeStatusMethod): Result<ResultStatus> = CoroutineUtils.runSuspend {
        val uid = method.uid
        if (accountsRetriever.retrieveAccounts().findByUid(uid) == null) {
            return@runSuspend Result.failure(PassportAccountNotFoundException(uid))
        }
        getUpgradeStatusUseCase.execute(GetUpgradeStatusUseCase.Params(uid, UpgradeSource.REQUEST))
            .also { reporter.reportAccountType(uid, method.requestType, it) }
    }
}
