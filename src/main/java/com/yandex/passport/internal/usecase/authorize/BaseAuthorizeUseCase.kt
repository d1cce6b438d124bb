/*
 * Runs a two-step authorization on the IO dispatcher. A subclass supplies a master token, which is
 * packed with the params' environment, social code and analytics source and passed to the
 * fetch-and-save use case, which yields the master account. A failure from either step comes back
 * as a failed Result.
 */
package com.yandex.passport.internal.usecase.authorize

import com.yandex.passport.api.SocialProvider
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.usecase.FetchAndSaveMasterAccountUseCase
import com.yandex.passport.internal.usecase.FetchMasterAccountUseCase
import usecase.ResultUseCase

/**
 * Use case that authorize user in one way and fetch his master account
 */
internal abstract class BaseAuthorizeUseCase<TParams : BaseAuthorizeUseCase.BaseAuthorizeParams>(
    coroutineDispatchers: CoroutineDispatchers,
    private val fetchAndSaveMasterAccountUseCase: FetchAndSaveMasterAccountUseCase,
) : ResultUseCase<TParams, MasterAccount>(coroutineDispatchers.io) {

    /**
     * A failed Result returned here skips both mapCatching steps in doWork and is passed through
     * unchanged.
     */
    abstract suspend fun getMasterToken(params: TParams): Result<MasterToken>

    override suspend fun doWork(params: TParams): Result<MasterAccount> {
        return getMasterToken(params)
            .mapCatching { masterToken ->
                FetchMasterAccountUseCase.Params(
                    environment = params.environment,
                    masterToken = masterToken,
                    socialCode = params.socialCode,
                    analyticsFromValue = params.analyticsFromValue
                )
            }
            .mapCatching { fetchParams ->
                fetchAndSaveMasterAccountUseCase.execute(fetchParams).getOrThrow()
            }
    }

    /**
     * Lets doWork build the fetch request from any params type without knowing the subclass.
     */
    interface BaseAuthorizeParams {
        val environment: Environment

        val analyticsFromValue: AnalyticsFromValue

        val socialCode: SocialProvider?
    }
}
