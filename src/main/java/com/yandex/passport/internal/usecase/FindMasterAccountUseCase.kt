/*
 * Looks up a stored master account by uid on the computation dispatcher. Both a retrieval error
 * and a missing account come back as a failed Result.
 */
package com.yandex.passport.internal.usecase

import app.log.LogLevel2
import app.log.Logger2
import usecase.ResultUseCase
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.entities.Uid

class FindMasterAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: BootstrappedAccountsRetriever,
) : ResultUseCase<Uid, MasterAccount>(coroutineDispatchers.computation) {

    override suspend fun doWork(params: Uid): Result<MasterAccount> {
        return accountsRetriever.runCatching {
            retrieveAccounts().findByUid(params)
        }.onFailure {
            Logger2.log(LogLevel2.ERROR, null, "Error searching master account for uid: $params", it)
        }.mapCatching {
            // A null lookup result becomes a PassportAccountNotFoundException, which mapCatching
            // turns into a failure.
            it ?: throw PassportAccountNotFoundException(params)
        }
    }
}
