/*
 * Reports whether the master token of the account with the given uid is still valid, as judged by
 * MasterTokenTombstoneManager. The account lookup and the check both run inside
 * CoroutineUtils.runSuspend.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager
import ktx.success

internal class IsMasterTokenValidPerformer(
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val masterTokenTombstoneManager: MasterTokenTombstoneManager,
) : MethodPerformer<Boolean, ApiMethod.IsMasterTokenValidMethod> {

    override fun perform(method: ApiMethod.IsMasterTokenValidMethod): Result<Boolean> {
        val uid = method.uid

        return CoroutineUtils.runSuspend {
            // These two cases are thrown inside the block rather than returned as failures. A
            // missing account and a missing master token stay distinct, as not found versus not
            // authorized.
            val account = accountsRetriever.retrieveAccounts().findByUid(uid)
                ?: throw PassportAccountNotFoundException(uid)
            val masterTokenValue = account.masterToken?.value ?: throw PassportAccountNotAuthorizedException(uid)
            // The label makes the return leave only the runSuspend lambda, and success() wraps the
            // boolean as that block's Result.
            return@runSuspend masterTokenTombstoneManager.isMasterTokenValid(masterTokenValue).success()
        }
    }
}
