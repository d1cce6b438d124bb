/*
 * Asks the server for the account's environment to revoke the account's master token. Every
 * failure is absorbed rather than thrown. A non-2xx status code is logged and its code reported,
 * and any exception is reported and logged. Callers get no signal of whether revocation succeeded.
 */
package com.yandex.passport.internal.core.tokens

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.network.client.EnvironmentClients
import app.log.Logger2
import app.log.LogLevel2

class TokenRevoker(
    private val databaseHelper: DatabaseHelper,
    private val clientChooser: EnvironmentClients,
    private val eventReporter: PassportAnalyticsReporter,
) {

    fun revokeToken(account: MasterAccount) {
        try {
            // A missing master token throws PassportAccountNotAuthorizedException, which the catch
            // below absorbs like any other error.
            val response =
                clientChooser.getClient(account.uid.environment).revokeToken(
                    account.masterToken ?: throw PassportAccountNotAuthorizedException(account.uid)
                )
            // For example, a 204 passes silently, while a 401 is logged and reported.
            if (response !in 200..299) {
                if (Logger2.isEnabled()) Logger2.log(LogLevel2.ERROR, null, "revoke token failed with response code $response")
                eventReporter.reportResponseCode(response)
            }
        } catch (e: Exception) {
            eventReporter.reportException(e)
            if (Logger2.isEnabled()) Logger2.log(LogLevel2.ERROR, null, "revoke token failed with exception", e)
        }
    }
}
