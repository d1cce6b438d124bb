/*
 * Removes a master account as a suspending use case on the default dispatcher. It reports the
 * account uid, drops the account's client tokens from the database, and asks AccountsUpdater to
 * remove the account. It then waits until DeleteAccountCallback resumes it. runCatching turns any
 * thrown exception into a failed Result, including a failure passed to the callback.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.report.reporters.MasterTokenRevokeSource
import kotlinx.coroutines.suspendCancellableCoroutine
import usecase.ResultUseCase

class DeleteAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsUpdater: AccountsUpdater,
    private val eventReporter: PassportAnalyticsReporter,
    private val databaseHelper: DatabaseHelper
) : ResultUseCase<MasterAccount, Unit>(coroutineDispatchers.default) {

    override suspend fun doWork(params: MasterAccount): Result<Unit> {
        return kotlin.runCatching {
            val account = params
            eventReporter.reportAccountUid(account)
            // Suspends until the callback resumes cont. No cancellation handler is registered, so
            // cancelling the caller does not undo the token drop or the removal request.
            suspendCancellableCoroutine { cont ->
                // Every MasterAccount has a uid, and the database keeps the client tokens by uid.
                databaseHelper.dropClientTokenByUid(account.uid)
                accountsUpdater.removeAccount(
                    account,
                    DeleteAccountCallback(cont),
                    true,
                    MasterTokenRevokeSource.DELETE_ACCOUNT_USE_CASE
                )
            }
        }
    }
}
