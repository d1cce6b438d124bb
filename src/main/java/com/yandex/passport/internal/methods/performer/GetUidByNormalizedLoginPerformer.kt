package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.methods.ApiMethod

internal class GetUidByNormalizedLoginPerformer(
    private val accountsRetriever: BootstrappedAccountsRetriever
) : MethodPerformer<Uid, ApiMethod.GetUidByNormalizedLoginMethod> {

    /**
     * Only modern accounts carry a normalized login.
     */
    override fun perform(method: ApiMethod.GetUidByNormalizedLoginMethod): Result<Uid> {
        return runCatching {
            accountsRetriever.retrieveAccounts().masterAccounts
                .filterIsInstance<ModernAccount>()
                .firstOrNull { it.userInfo.normalizedDisplayLogin == method.normalizedLogin }
                ?.uid
                ?: throw PassportAccountNotFoundException("normalizedLogin", method.normalizedLogin)
        }
    }
}
