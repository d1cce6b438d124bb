/*
 * Fetches a master account and stores it, on the IO dispatcher. A failed fetch passes its failure
 * through unchanged. On success, the account is saved with the analytics event converted from
 * params.analyticsFromValue, and the value returned by save becomes the result. mapCatching turns
 * an exception from save into a failed Result.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.core.accounts.AccountsSaver
import usecase.ResultUseCase

internal class FetchAndSaveMasterAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val fetchMasterAccountUseCase: FetchMasterAccountUseCase,
    private val accountsSaver: AccountsSaver
) : ResultUseCase<FetchMasterAccountUseCase.Params, ModernAccount>(coroutineDispatchers.io) {

    override suspend fun doWork(params: FetchMasterAccountUseCase.Params): Result<ModernAccount> {
        return fetchMasterAccountUseCase.execute(params).mapCatching { masterAccount ->
            val analyticsMode = params.analyticsFromValue.toEvent()
            accountsSaver.save(masterAccount, analyticsMode)
        }
    }
}
