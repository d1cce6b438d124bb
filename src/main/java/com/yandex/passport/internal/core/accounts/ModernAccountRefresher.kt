/*
 * Refreshes a stored account by running the children-info update, the user-info request and the
 * upgrade-status request as async jobs on an IO-backed scope, then writing back whatever changed.
 * refreshModernAccount starts the children-info job first, then checks whether the cached user
 * info is younger than userInfoMaxAge. If it is fresh and the refresh is not forced, the method
 * only waits for that job and returns null. Otherwise it also launches the other two jobs and
 * blocks until they finish. It then either persists the new data through AccountsUpdater or only
 * renews the stored meta timestamp. A null result from any job means it has nothing new.
 */
package com.yandex.passport.internal.core.accounts

import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger
import com.yandex.passport.api.ResultStatus
import com.yandex.passport.common.TimeProvider
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsEvent
import com.yandex.passport.internal.analytics.UserEventReporter
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest
import com.yandex.passport.internal.network.exception.FailedResponseException
import com.yandex.passport.internal.network.exception.NotModifiedException
import com.yandex.passport.internal.report.reporters.AccountUpdateSource
import com.yandex.passport.internal.stash.StashCell
import com.yandex.passport.internal.upgrader.GetUpgradeStatusUseCase
import com.yandex.passport.internal.upgrader.UpgradeSource
import com.yandex.passport.internal.usecase.UpdateChildrenInfoUseCase
import duration.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import java.io.IOException

internal class ModernAccountRefresher(
    coroutineDispatchers: CoroutineDispatchers,
    private val userInfoMaxAge: Long,
    private val accountsUpdater: AccountsUpdater,
    private val clock: TimeProvider,
    private val getUserInfoRequest: GetUserInfoRequest,
    private val getUpgradeStatusUseCase: GetUpgradeStatusUseCase,
    private val updateChildrenInfoUseCase: UpdateChildrenInfoUseCase,
    private val syncReporter: UserEventReporter
) {

    /**
     * SupervisorJob keeps a failing async child from cancelling its siblings or the scope; the
     * failure surfaces only when that deferred is awaited.
     */
    private val scope = CoroutineScope(coroutineDispatchers.io + SupervisorJob())

    @Throws(InvalidTokenException::class, JSONException::class, IOException::class, FailedResponseException::class)
    fun refreshModernAccount(modernAccount: ModernAccount, isForced: Boolean, event: AnalyticsEvent.ReportEvent): ModernAccount? {
        if (Logger.isEnabled()) Logger.log(LogLevel.DEBUG, null, "refreshModernAccountIfNecessary: refreshing $modernAccount")
        val freshChildrenInfo = getFreshChildrenInfoAsync(modernAccount)

        val (userInfoBody, eTag, retrievalTime) = modernAccount.userInfo
        val clockNow = clock.getCurrentTime()
        // Freshness needs a retrieval time not in the future and an age below userInfoMaxAge; with
        // a max age of 3600000 ms, info retrieved 1000 ms ago is fresh, while a retrieval time
        // later than now forces a refresh.
        val upToDate = retrievalTime <= clockNow && (clockNow - retrievalTime).millis < userInfoMaxAge
        // A null return tells the caller the account was left unchanged.
        return if (!isForced && upToDate) {
            if (Logger.isEnabled()) Logger.log(LogLevel.DEBUG, null, "refreshModernAccountIfNecessary: fresh $modernAccount")
            // runBlocking holds the calling thread until the children-info job ends; failures
            // returned as a Result are reported inside the job rather than thrown.
            runBlocking {
                freshChildrenInfo.await()
            }
            null
        } else {
            if (Logger.isEnabled()) Logger.log(LogLevel.DEBUG, null, "Start refresing account $modernAccount")
            val freshUserInfo = getFreshUserInfoAsync(modernAccount, eTag)
            val freshUpgradeStatus = getFreshUpgradeStatusAsync(modernAccount)
            runBlocking {
                // Awaiting children info first lets it finish before any account write below.
                freshChildrenInfo.await()

                // This awaits both jobs, so an exception from the user-info request, such as
                // InvalidTokenException, propagates out of runBlocking to the caller.
                val hasNewData = hasNewData(freshUserInfo, freshUpgradeStatus)

                if (hasNewData) {
                    processNewData(
                        modernAccount,
                        freshUserInfo,
                        freshUpgradeStatus,
                        event
                    )
                } else {
                    // With no new data, such as an unchanged eTag and an unchanged status, only
                    // the meta is renewed; checkNotNull throws IllegalStateException if the cached
                    // user info has no body.
                    touchModernAccount(modernAccount, clockNow, eTag, checkNotNull(userInfoBody) { "no body in this userinfo" })
                }
            }
        }
    }

    private fun getFreshChildrenInfoAsync(modernAccount: ModernAccount) = scope.async {
        // The failure is reported but not rethrown, so awaiting this job does not fail on a failed
        // Result.
        updateChildrenInfoUseCase.execute(modernAccount).onFailure {
            syncReporter.reportThrowableError(it)
        }
    }

    // Yields null when the status could not be fetched or has not changed.
    private fun getFreshUpgradeStatusAsync(modernAccount: ModernAccount): Deferred<ResultStatus?> = scope.async {
        val status = getUpgradeStatusUseCase.execute(
            GetUpgradeStatusUseCase.Params(modernAccount.uid, UpgradeSource.REGULAR)
        ).fold(
            onSuccess = { it },
            onFailure = { throwable ->
                syncReporter.reportThrowableFailure(throwable)
                null
            }
        )
        // A status equal to the account's clientInfo becomes null, so an unchanged status does not
        // count as new data.
        if (status != modernAccount.clientInfo) status else null
    }

    @Throws(InvalidTokenException::class, Exception::class)
    private fun getFreshUserInfoAsync(modernAccount: ModernAccount, eTag: String?): Deferred<UserInfo?> = scope.async {
        getFreshUserInfo(modernAccount, eTag)
    }

    @Throws(InvalidTokenException::class, Exception::class)
    private suspend fun getFreshUserInfo(modernAccount: ModernAccount, eTag: String?): UserInfo? {
        val environment = modernAccount.uid.environment
        val masterToken = modernAccount.masterToken
        val params = GetUserInfoRequest.Params(masterToken, environment, eTag)
        val result = getUserInfoRequest.execute(params)
        return result.fold(
            onSuccess = { it },
            onFailure = { throwable -> when (throwable) {
                // The server answered that the data for this eTag is unchanged, which maps to
                // null, meaning no new user info.
                NotModifiedException -> null
                is InvalidTokenException -> {
                    // The master token is invalidated in storage before the exception is rethrown
                    // to the caller.
                    accountsUpdater.invalidateMasterToken(modernAccount, AccountUpdateSource.REFRESH_MODERN_ACCOUNT)
                    throw throwable
                }
                else -> throw throwable
            }
            }
        )
    }

    private suspend fun withUpgradeStatus(modernAccount: ModernAccount, upgradeStatusAsync: Deferred<ResultStatus?>): ModernAccount {
        return upgradeStatusAsync.await()?.let {
            // The status is stored in the stash as its enum ordinal in string form.
            modernAccount.copy(stash = modernAccount.stash.withValue(StashCell.UPGRADE_STATUS, it.ordinal.toString()))
        } ?: modernAccount
    }

    private suspend fun withUserInfo(modernAccount: ModernAccount, userInfoAsync: Deferred<UserInfo?>): ModernAccount =
        userInfoAsync.await()?.let {
            modernAccount.copy(userInfo = it)
        } ?: modernAccount

    private suspend fun processNewData(
        modernAccount: ModernAccount,
        freshUserInfo: Deferred<UserInfo?>,
        freshUpgradeStatus: Deferred<ResultStatus?>,
        event: AnalyticsEvent.ReportEvent
    ): ModernAccount {
        // Each with-step returns its input unchanged when its job yielded null, so only the parts
        // that arrived are applied.
        var accountWithNewData = withUserInfo(modernAccount, freshUserInfo)
        accountWithNewData = withUpgradeStatus(accountWithNewData, freshUpgradeStatus)
        // Only the changed parts are persisted: if only the status changed, updateAccount is
        // skipped and only the stash is updated.
        if (freshUserInfo.hasData()) {
            accountsUpdater.updateAccount(accountWithNewData, event)
        }
        if (freshUpgradeStatus.hasData()) {
            // The non-null assertion holds because hasData just saw a non-null value, and awaiting
            // a completed deferred returns that same value again.
            accountsUpdater.updateStash(accountWithNewData, freshUpgradeStatus.await()!!.run {
                StashCell.UPGRADE_STATUS to ordinal.toString()
            })
        }
        if (Logger.isEnabled()) Logger.log(LogLevel.DEBUG, null, "refreshModernAccountIfNecessary: refreshed $accountWithNewData")
        return accountWithNewData
    }

    private fun touchModernAccount(modernAccount: ModernAccount, clockNow: Duration, eTag: String?, userInfoBody: String): ModernAccount {
        // The new meta carries clockNow as the retrieval time and keeps the old eTag, so later
        // calls treat the cache as fresh for another userInfoMaxAge.
        val meta = UserInfo.toMeta(clockNow, eTag)
        accountsUpdater.updateMeta(modernAccount, meta)
        if (Logger.isEnabled()) Logger.log(LogLevel.DEBUG, null, "refreshModernAccountIfNecessary: touched $modernAccount")
        return modernAccount.copy(userInfo = UserInfo.fromBodyAndMeta(userInfoBody, meta))
    }

    /**
     * any stops at the first job with data, so later jobs may not be awaited here; processNewData
     * awaits each of them itself.
     */
    private suspend fun hasNewData(vararg asyncData: Deferred<*>): Boolean = asyncData.any { it.hasData() }
    /**
     * Awaiting rethrows any exception thrown inside the job.
     */
    private suspend fun Deferred<*>.hasData(): Boolean = await() != null
}
