/*
 * Turns a master token into a ModernAccount. It asks the backend for user info on the IO
 * dispatcher, reports a login success for the returned uid, and then builds the account with a
 * stash that may carry the social code. If the request fails, the failure passes through map, so
 * nothing is reported or built.
 */
package com.yandex.passport.internal.usecase

import usecase.ResultUseCase
import com.yandex.passport.api.SocialProvider
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest
import com.yandex.passport.internal.stash.Stash
import com.yandex.passport.internal.stash.StashCell

internal class FetchMasterAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val getUserInfoRequest: GetUserInfoRequest,
    private val eventReporter: PassportAnalyticsReporter,
) : ResultUseCase<FetchMasterAccountUseCase.Params, ModernAccount>(coroutineDispatchers.io) {
    /**
     * Holds the inputs for one fetch. socialCode is optional and is read only when the user info
     * reports primary alias type 12.
     */
    data class Params(
        val environment: Environment,
        val masterToken: MasterToken,
        val socialCode: SocialProvider?,
        val analyticsFromValue: AnalyticsFromValue,
    )

    override suspend fun doWork(params: Params): Result<ModernAccount> {
        return getUserInfoRequest.execute(
            GetUserInfoRequest.Params(
                masterToken = params.masterToken,
                environment = params.environment,
                null
            )
        ).map { userInfo ->
            eventReporter.reportLoginSuccess(params.analyticsFromValue, userInfo.uidValue)
            // The stash starts empty, so an account with any other alias type is created with no
            // stash entries.
            Stash.empty().apply {
                // Accounts with primary alias type 12 keep the social code in the stash
                if (userInfo.primaryAliasType == 12) {
                    // If socialCode is null, its null codeString is passed on as the stored value.
                    putString(
                        StashCell.MAILISH_SOCIAL_CODE,
                        params.socialCode?.codeString, true
                    )
                }
            }.let { stash ->
                ModernAccount.create(params.environment, params.masterToken, userInfo, stash, null)
            }
        }
    }

}
