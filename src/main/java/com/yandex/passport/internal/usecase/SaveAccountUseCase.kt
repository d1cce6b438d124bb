/*
 * Saves an account from an auth response. It builds a ModernAccount from the environment, master
 * token, user info and an optional overridden name, then passes it to accountsSaver with an
 * analytics event. After that it reports login success and stores the client token when the
 * response has one. Nothing is caught, so a failed save throws to the caller before anything is
 * reported or stored.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.core.accounts.AccountsSaver
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.network.response.ApiAuthResult
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import usecase.UseCase

/**
 * Позволяет сохранять мастер акаунт из данных авторизационного запроса.
 */
internal class SaveAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsSaver: AccountsSaver,
    private val databaseHelper: DatabaseHelper,
    private val eventReporter: PassportAnalyticsReporter,
) : UseCase<SaveAccountUseCase.Params, MasterAccount>(coroutineDispatchers.io) {

    override suspend fun doWork(params: Params): MasterAccount {
        val account = accountsSaver.save(
            ModernAccount.create(
                environment = params.environment,
                result = params.result.masterToken,
                webAmProperties = params.result.userInfo,
                overriddenAccountName = params.overriddenAccountName,
            ),
            params.analyticsFromValue.toEvent(),
        )
        // Uses the uid of the account accountsSaver returned, not anything taken from the request.
        eventReporter.reportLoginSuccess(params.analyticsFromValue, account.uid.value)
        // With no client token nothing is stored, but the account is still saved and returned.
        params.result.clientToken?.let {
            // сохранение данных в базу выполняется тут
            databaseHelper.storeClientToken(account.uid, it)
        }
        return account
    }

    data class Params(
        val environment: Environment,
        val result: ApiAuthResult,
        val overriddenAccountName: String?,
        val analyticsFromValue: AnalyticsFromValue,
    )
}
