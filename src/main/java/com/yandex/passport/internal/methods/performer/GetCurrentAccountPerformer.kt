/*
 * Returns the current master account as a public account object, or null when there is none.
 * runCatching turns any exception from loading or conversion into a failed Result.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.methods.ApiMethod
import app.log.Logger2
import app.log.LogLevel2

internal class GetCurrentAccountPerformer(
    private val currentAccountManager: CurrentAccountManager,
) : MethodPerformer<PassportAccountImpl?, ApiMethod.GetCurrentAccountMethod> {

    override fun perform(method: ApiMethod.GetCurrentAccountMethod): Result<PassportAccountImpl?> =
        runCatching {
            // The enabled check skips the log call when logging is off.
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, null, "getCurrentAccount")
            }
            val account = currentAccountManager.loadMasterAccount()
            account?.toPassportAccount()
        }
}
