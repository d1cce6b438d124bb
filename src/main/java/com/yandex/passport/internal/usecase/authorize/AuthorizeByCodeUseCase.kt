/*
 * Obtains a master token from an authorization code as the token step of BaseAuthorizeUseCase.
 * Before the request it looks up client credentials for the code's environment from
 * EnvironmentCredentialsSource. It then sends the code, the optional code verifier and those
 * credentials to GetMasterTokenByCodeRequest. Params derives its environment from the code itself,
 * not from a separate argument.
 */
package com.yandex.passport.internal.usecase.authorize

import com.yandex.passport.api.SocialProvider
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.EnvironmentCredentialsSource
import com.yandex.passport.internal.entities.Code
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest
import com.yandex.passport.internal.usecase.FetchAndSaveMasterAccountUseCase

internal class AuthorizeByCodeUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    fetchMasterAccountUseCase: FetchAndSaveMasterAccountUseCase,
    private val getMasterTokenByCodeRequest: GetMasterTokenByCodeRequest,
    private val masterCredentialsProvider: EnvironmentCredentialsSource,
) : BaseAuthorizeUseCase<AuthorizeByCodeUseCase.Params>(coroutineDispatchers, fetchMasterAccountUseCase) {

    override suspend fun getMasterToken(params: Params): Result<MasterToken> {
        // The lookup is keyed by the code's own environment, so the client id and secret match the
        // environment the request is sent to.
        val credentials = masterCredentialsProvider.getCredentials(params.code.environment)
        return getMasterTokenByCodeRequest.execute(
            GetMasterTokenByCodeRequest.CodeRequestParams(
                environment = params.code.environment,
                clientId = credentials.clientId,
                clientSecret = credentials.clientSecret,
                code = params.code.value,
                codeVerifier = params.codeVerifier,
            )
        )
    }

    /**
     * socialCode has no default here, unlike the cookie and device-code Params, so every caller
     * must pass it explicitly, even when it is null.
     */
    data class Params(
        val code: Code,
        val codeVerifier: String?,
        override val analyticsFromValue: AnalyticsFromValue,
        override val socialCode: SocialProvider?,
    ) : BaseAuthorizeUseCase.BaseAuthorizeParams {
        /**
         * Mirrors code.environment; as a body property it is left out of equals, hashCode and
         * toString.
         */
        override val environment: Environment = code.environment
    }
}
