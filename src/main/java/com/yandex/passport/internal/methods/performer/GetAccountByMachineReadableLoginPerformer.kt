package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.methods.ApiMethod

internal class GetAccountByMachineReadableLoginPerformer(
    private val accountsRetriever: BootstrappedAccountsRetriever
) : MethodPerformer<PassportAccountImpl, ApiMethod.GetAccountByMachineReadableLoginMethod> {

    /**
     * Only modern accounts carry a machine-readable login.
     */
    override fun perform(method: ApiMethod.GetAccountByMachineReadableLoginMethod): Result<PassportAccountImpl> {
        return runCatching {
            accountsRetriever.retrieveAccounts().masterAccounts
                .filterIsInstance<ModernAccount>()
                .firstOrNull { it.userInfo.machineReadableLogin == method.machineReadableLogin }
                ?.toPassportAccount()
                ?: throw PassportAccountNotFoundException("machineReadableLogin", method.machineReadableLogin)
        }
    }
}
