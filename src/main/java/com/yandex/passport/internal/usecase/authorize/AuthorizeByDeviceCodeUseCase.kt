/*
 * Trades a device code for a master token as the token step of BaseAuthorizeUseCase. Unlike the
 * cookie and code variants, Params takes the environment directly, because a plain device-code
 * string carries none. It also fixes the analytics source to the device-code value.
 */
package com.yandex.passport.internal.usecase.authorize

import com.yandex.passport.api.SocialProvider
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest
import com.yandex.passport.internal.usecase.FetchAndSaveMasterAccountUseCase

internal class AuthorizeByDeviceCodeUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    fetchMasterAccountUseCase: FetchAndSaveMasterAccountUseCase,
    private val getMasterTokenByDeviceCodeRequest: GetMasterTokenByDeviceCodeRequest,
) : BaseAuthorizeUseCase<AuthorizeByDeviceCodeUseCase.Params>(coroutineDispatchers, fetchMasterAccountUseCase) {

    /**
     * Sends only the environment and the device code, with no client credentials or track id, and
     * returns the request's Result as is.
     */
    override suspend fun getMasterToken(params: Params): Result<MasterToken> {
        return getMasterTokenByDeviceCodeRequest.execute(
            GetMasterTokenByDeviceCodeRequest.Params(
                environment = params.environment,
                deviceCode = params.deviceCode,
            )
        )
    }

    data class Params(
        val deviceCode: String,
        override val environment: Environment,
        override val socialCode: SocialProvider? = null,
    ) : BaseAuthorizeUseCase.BaseAuthorizeParams {
        /**
         * Set for each instance rather than passed in, so callers cannot choose another analytics
         * source; it is also excluded from equals and toString.
         */
        override val analyticsFromValue: AnalyticsFromValue = AnalyticsFromValue.deviceCode()
    }
}
