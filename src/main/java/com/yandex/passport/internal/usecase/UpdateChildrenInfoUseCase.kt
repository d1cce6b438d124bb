/*
 * Fetches children info using the account's master token and the environment taken from its uid.
 * On success it writes the returned members to the database under the account's name.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequest
import usecase.ResultUseCase

/**
 * Запрос информации по детям и сохранение в БД.
 */
internal class UpdateChildrenInfoUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val getChildrenInfoRequest: GetChildrenInfoRequest,
    private val databaseHelper: DatabaseHelper,
) : ResultUseCase<ModernAccount, Unit>(coroutineDispatchers.computation) {

    override suspend fun doWork(params: ModernAccount): Result<Unit> {
        val environment: Environment = params.uid.environment
        val token: MasterToken = params.masterToken
        val result = getChildrenInfoRequest.execute(GetChildrenInfoRequest.Params(token, environment))
        // A failed request skips the write; the database call itself is not wrapped, so its errors
        // throw.
        if (result.isSuccess) {
            databaseHelper.updateChildrenInfo(params.accountName, result.getOrThrow().members)
        }
        // map drops the response body, so success becomes Unit and a failure keeps its original
        // error.
        return result.map { }
    }
}
