package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.methods.ApiMethod

internal class GetAccountByUidPerformer(
    private val accountsRetriever: BootstrappedAccountsRetriever
) : MethodPerformer<PassportAccountImpl, ApiMethod.GetAccountByUidMethod> {

    override fun perform(method: ApiMethod.GetAccountByUidMethod): Result<PassportAccountImpl> {
        return runCatching {
            accountsRetriever.retrieveAccounts().findByUid(method.uid)?.toPassportAccount()
                ?: throw PassportAccountNotFoundException(method.uid)
        }
    }
}
