/*
 * Serialises account retrieval and runs the app-version check before each snapshot read, so
 * callers get accounts only after that check has run.
 */
package com.yandex.passport.internal.core.accounts

import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.helper.AppVersionChecker

open class BootstrappedAccountsRetriever(
    private val immediateAccountsRetriever: ImmediateAccountsRetriever,
    private val bootstrapHelper: AppVersionChecker,
) {

    @Synchronized
    open fun retrieveAccounts(): AccountsSnapshot {
        bootstrapHelper.checkAppVersion()
        return immediateAccountsRetriever.retrieve()
    }
}
