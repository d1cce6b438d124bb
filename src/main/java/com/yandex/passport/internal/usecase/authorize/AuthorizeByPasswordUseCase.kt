/*
 * Signs in with a password inside an existing track and stores the resulting account. doWork runs
 * on the IO dispatcher given to ResultUseCase. It resolves client credentials for the environment,
 * sends the password request, and on success hands the auth result to SaveAccountUseCase. The
 * MasterAccount that the save returns becomes the result. A failed request passes through map
 * untouched, so nothing is saved.
 */
package com.yandex.passport.internal.usecase.authorize

import com.yandex.passport.api.exception.PassportCredentialsNotFoundException
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.internal.network.backend.requests.AuthorizeByPasswordRequest
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.usecase.SaveAccountUseCase
import usecase.ResultUseCase

internal class AuthorizeByPasswordUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val processAuthorizationResultUseCase: SaveAccountUseCase,
    private val authorizeByPasswordRequest: AuthorizeByPasswordRequest,
    private val properties: PassportProperties,
) : ResultUseCase<AuthorizeByPasswordUseCase.Params, MasterAccount>(coroutineDispatchers.io) {

    override suspend fun doWork(params: Params): Result<MasterAccount> {
        // Runs before the request, so a missing client configuration throws
        // PassportCredentialsNotFoundException before any network call is made.
        val credentials = getCredentials(properties, params.environment)
        // Only the client id is sent, not the secret, and the analytics "from" value also serves
        // as the password source. Kotlin's Result.map does not catch, so an exception thrown while
        // saving escapes doWork instead of becoming a failed Result.
        return authorizeByPasswordRequest.execute(
            AuthorizeByPasswordRequest.Params(
                environment = params.environment,
                trackId = params.trackId,
                password = params.password,
                avatarUrl = params.avatarUrl,
                captchaAnswer = params.captchaAnswer,
                clientId = credentials.clientId,
                passwordSource = params.analyticFromValue.from
            )
        ).map { authResult ->
            processAuthorizationResultUseCase.execute(
                SaveAccountUseCase.Params(
                    environment = params.environment,
                    result = authResult,
                    overriddenAccountName = null,
                    analyticsFromValue = params.analyticFromValue
                )
            )
        }
    }

    /**
     * Turns the nullable lookup into an exception, so the caller either gets non-null
     * ClientCredentials or does not return normally.
     */
    @Throws(PassportCredentialsNotFoundException::class)
    private fun getCredentials(
        properties: PassportProperties,
        environment: Environment,
    ): ClientCredentials = properties.getClientCredentials(environment)
        ?: throw PassportCredentialsNotFoundException(environment)

    /**
     * trackId is non-null here, unlike the nullable one in cookie auth, so a password login always
     * continues an existing track.
     */
    data class Params(
        val environment: Environment,
        val trackId: String,
        val password: String,
        val avatarUrl: String?,
        val captchaAnswer: String?,
        val analyticFromValue: AnalyticsFromValue,
    )
}
