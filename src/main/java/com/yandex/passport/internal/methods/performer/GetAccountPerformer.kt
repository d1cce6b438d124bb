/*
 * Finds one account by name among the accounts from BootstrappedAccountsRetriever and returns it
 * as a PassportAccountImpl inside Result.
 */
package com.yandex.passport.internal.methods.performer

import app.log.Logger2
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.methods.ApiMethod

internal class GetAccountPerformer(
    private val accountsRetriever: BootstrappedAccountsRetriever
) : MethodPerformer<PassportAccountImpl, ApiMethod.GetAccountByNameMethod> {

    override fun perform(method: ApiMethod.GetAccountByNameMethod): Result<PassportAccountImpl> {
        val accountName = method.accountName
        Logger2.d { "getAccount: accountName=$accountName" }

        // retrieveAccounts runs outside runCatching, so an exception thrown here leaves perform
        // directly and does not become a failed Result.
        val masterAccount = accountsRetriever
            .retrieveAccounts()
            .findByName(accountName)
        Logger2.d { "getAccount: masterAccount=$masterAccount" }
        return runCatching {
            // If no account has that name, the Result fails with PassportAccountNotFoundException
            // keyed by "name".
            masterAccount?.toPassportAccount() ?: throw PassportAccountNotFoundException("name", method.accountName)
        }
    }
}
