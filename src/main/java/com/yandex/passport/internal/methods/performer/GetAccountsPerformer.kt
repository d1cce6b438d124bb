/*
 * Lists the master accounts from BootstrappedAccountsRetriever, keeps those the method's filter
 * accepts, and converts each one to PassportAccountImpl.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.methods.ApiMethod

internal class GetAccountsPerformer(
    private val accountsRetriever: BootstrappedAccountsRetriever
) : MethodPerformer<List<PassportAccountImpl>, ApiMethod.GetAccountsListMethod> {
    override fun perform(method: ApiMethod.GetAccountsListMethod): Result<List<PassportAccountImpl>> {
        // Retrieval, filtering and conversion all run inside runCatching, so any exception gives a
        // failed Result. If no account matches, the result is an empty list.
        return runCatching {
            val accountList = accountsRetriever.retrieveAccounts().masterAccounts
            val masterAccounts = method.filter.filterAccounts(accountList)
            masterAccounts.map { masterAccount -> masterAccount.toPassportAccount() }
        }
    }
}
