/*
 * Turns the outcome of each sign-in or registration step into a stored account plus a DomikResult.
 * Every public method first looks up the client credentials for the requested environment. If none
 * are configured it throws PassportCredentialsNotFoundException before any network call; otherwise
 * it passes the client id to one backend call, request or use case. The ApiAuthResult that comes
 * back goes to createDomikResult, which adds the account through LoginController and wraps it with
 * the client token, a LoginAction and any payment arguments. Only the password path reports
 * failure as a Result; the other methods return DomikResult directly, so their failures propagate
 * as exceptions.
 */
package com.yandex.passport.internal.helper

import androidx.annotation.CheckResult
import com.yandex.passport.api.LoginAction
import com.yandex.passport.api.exception.PassportCredentialsNotFoundException
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.network.backend.JavaUseCaseExecutor
import com.yandex.passport.internal.network.backend.requests.AuthorizeByPasswordRequest
import com.yandex.passport.internal.network.client.AuthApiClient
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.network.response.ApiAuthResult
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikTrackHelper
import com.yandex.passport.internal.usecase.RegisterPhonishUseCase
import com.yandex.passport.internal.credentials.ClientCredentials

internal class DomikLoginHelper(
    private val clientChooser: EnvironmentClients,
    private val properties: PassportProperties,
    private val loginController: LoginController,
    private val authorizeByPasswordRequest: AuthorizeByPasswordRequest,
    private val registerPhonishUseCase: RegisterPhonishUseCase
) {
    /**
     * The account is added here, before the DomikResult exists, so a caller that reaches this
     * point has already stored the account even if it then discards the return value.
     * overriddenAccountName is null for every caller except registerByPhone, which passes the
     * phone number.
     */
    private fun createDomikResult(
            environment: Environment,
            result: ApiAuthResult,
            overriddenAccountName: String?,
            analyticsFromValue: AnalyticsFromValue,
            loginAction: LoginAction
    ): DomikResult {
        val account = loginController.addAccount(
            environment,
            result,
            overriddenAccountName,
            analyticsFromValue
        )
        return DomikResult.create(
            account,
            result.clientToken,
            loginAction,
            result.paymentAuthArguments
        )
    }

    @CheckResult
    fun loginByTrackId(environment: Environment, trackId: String): DomikResult {
        val backendClient = getBackendClient(environment)
        val result = backendClient.getTrackState(trackId, getClientCredentials(properties, environment).clientId)

        return createDomikResult(environment, result, overriddenAccountName = null,
            analyticsFromValue = AnalyticsFromValue.loginByTrackId(), loginAction = LoginAction.TRACK_ID)
    }

    /**
     * Unpacks the track into the explicit-argument form. trackId!! throws NullPointerException
     * when the track has no id, before any request is made.
     */
    suspend fun authorizeByPassword(
        authTrack: AuthTrack, captchaAnswer: String? = null
    ) = authorizeByPasswordWithCredentials(
        authTrack.environment,
        authTrack.trackId!!,
        authTrack.requirePassword(),
        authTrack.avatarUrl,
        authTrack.analyticsFromValue,
        captchaAnswer
    )

    suspend fun authorizeByPasswordWithCredentials(
        environment: Environment,
        trackId: String,
        password: String,
        avatarUrl: String?,
        analyticFromValue: AnalyticsFromValue,
        captchaAnswer: String?
        ): Result<DomikResult> {
        // Credentials are resolved before the request is built, so a missing configuration throws
        // instead of coming back as a failed Result.
        val clientId = getClientCredentials(properties, environment).clientId
        val authMethodResponse = authorizeByPasswordRequest.execute(
            AuthorizeByPasswordRequest.Params(
                environment,
                trackId,
                password,
                avatarUrl,
                captchaAnswer,
                clientId,
                analyticFromValue.from
            )
        )

        // map runs createDomikResult only on success, so a failed response is returned as it is
        // and no account is added.
        return authMethodResponse.map {
            createDomikResult(
                environment, it, overriddenAccountName = null, analyticsFromValue = analyticFromValue,
                loginAction = LoginAction.PASSWORD
            )
        }
    }

    @CheckResult
    fun loginByTrackIdWithCredentials(
        environment: Environment,
        trackId: String
    ): DomikResult {
        val clientId = getClientCredentials(properties, environment).clientId
        val result = clientChooser.getClient(environment).checkTrackStatus(trackId, clientId)
        return createDomikResult(environment, result, overriddenAccountName = null,
            analyticsFromValue = AnalyticsFromValue.loginByTrackIdWithCredentials(), loginAction = LoginAction.TRACK_ID)
    }

    /**
     * Sends the one-time code for the track through confirmOtp and records the login as
     * LoginAction.TOTP. captchaAnswer may be null and is forwarded unchanged.
     */
    fun loginWithTotp(
        environment: Environment,
        trackId: String,
        totp: String,
        captchaAnswer: String?
    ): DomikResult {
        val clientId = getClientCredentials(properties, environment).clientId
        val backendClient = getBackendClient(environment)
        val result = backendClient.confirmOtp(trackId, totp, captchaAnswer, clientId)
        return createDomikResult(environment, result, overriddenAccountName = null,
            analyticsFromValue = AnalyticsFromValue.loginWithTotp(), loginAction = LoginAction.TOTP)
    }

    fun completeRegistrationWithName(
            environment: Environment,
            trackId: String,
            firstName: String,
            lastName: String,
            selectedUid: String,
            analyticFromValue: AnalyticsFromValue)
    : DomikResult {
        val clientId = getClientCredentials(properties, environment).clientId
        // Arguments are positional: selectedUid comes before trackId and clientId comes last, so
        // keep this order when editing. The analytics value comes from the caller rather than a
        // fixed factory.
        val result = clientChooser.getClient(environment).registerSocialAccount(
            selectedUid,
            trackId,
            firstName,
            lastName,
            clientId
        )
        return createDomikResult(environment, result, overriddenAccountName = null,
            analyticsFromValue = analyticFromValue, loginAction = LoginAction.REGISTRATION)
    }

    fun registerWithPassword(environment: Environment, trackId: String, password: String?,
                        firstName: String?, lastName: String?, isFromAuthSdk: Boolean,
                        unsubscribeMailing: DomikTrackHelper): DomikResult {
        val clientId = getClientCredentials(properties, environment).clientId
        // Positional order differs from registerWithLogin: here clientId is second and password
        // last, while there clientId follows the names. The password and both names may be null.
        val result = getBackendClient(environment).registerWithPassword(
            trackId,
            clientId,
            firstName,
            lastName,
            password,
            unsubscribeMailing
        )
        // withFromAuthSdk tags the analytics value with isFromAuthSdk, as registerWithLogin also
        // does.
        return createDomikResult(environment, result, overriddenAccountName = null,
            analyticsFromValue = AnalyticsFromValue.registerWithPassword().withFromAuthSdk(isFromAuthSdk), loginAction = LoginAction.REGISTRATION)
    }

    fun registerWithoutPassword(
            environment: Environment,
            trackId: String,
            firstName: String,
            lastName: String,
            analyticFromValue: AnalyticsFromValue,
            unsubscribeMailing: DomikTrackHelper
    ): DomikResult {
        val clientId = getClientCredentials(properties, environment).clientId
        val result = clientChooser.getClient(environment).registerNewAccount(
            trackId,
            firstName,
            lastName,
            clientId,
            unsubscribeMailing
        )
        return createDomikResult(environment, result, overriddenAccountName = null,
            analyticsFromValue = analyticFromValue, loginAction = LoginAction.REGISTRATION)
    }

    fun registerByPhone(environment: Environment, trackId: String, phoneNumber: String): DomikResult {
        val clientId = getClientCredentials(properties, environment).clientId

        val result =  JavaUseCaseExecutor.execute(registerPhonishUseCase,
            RegisterPhonishUseCase.Params(environment, trackId, clientId))
        // This is the only call that supplies overriddenAccountName, passing the phone number to
        // addAccount as the account name.
        return createDomikResult(environment, result, phoneNumber,
            analyticsFromValue = AnalyticsFromValue.registerByPhone(), loginAction = LoginAction.PHONISH)
    }

    fun registerWithLogin(
            environment: Environment,
            trackId: String,
            login: String,
            password: String,
            firstName: String,
            lastName: String,
            isFromAuthSdk: Boolean,
            unsubscribeMailing: DomikTrackHelper
    ): DomikResult {
        val clientId = getClientCredentials(properties, environment).clientId
        val result = getBackendClient(environment).registerWithLogin(
            trackId,
            login,
            password,
            firstName,
            lastName,
            clientId,
            unsubscribeMailing
        )
        return createDomikResult(
            environment,
            result,
            overriddenAccountName = null,
            analyticsFromValue = AnalyticsFromValue.registerWithLogin().withFromAuthSdk(isFromAuthSdk),
            loginAction = LoginAction.REGISTRATION
        )
    }

    /**
     * Does the same lookup as the direct clientChooser.getClient calls in other methods; both
     * return the AuthApiClient for the environment.
     */
    private fun getBackendClient(environment: Environment): AuthApiClient = clientChooser.getClient(environment)

    /**
     * The properties parameter shadows the field of the same name, and every caller passes that
     * field. A null lookup becomes PassportCredentialsNotFoundException carrying the environment.
     */
    private fun getClientCredentials(properties: PassportProperties, environment: Environment): ClientCredentials {
        return properties.getClientCredentials(environment) ?: throw PassportCredentialsNotFoundException(environment)
    }
}
