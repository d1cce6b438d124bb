package com.yandex.passport.internal.account

import com.yandex.passport.api.SocialProvider
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.url.Url
import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.core.accounts.AccountsSaver
import com.yandex.passport.internal.core.accounts.FailedToAddAccountException
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.network.ApiResponseParser
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.network.exception.FailedResponseException
import com.yandex.passport.internal.network.response.ApiAuthResult
import com.yandex.passport.internal.network.response.LoginStatus
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.social.gimap.ExtAuthFailedException
import com.yandex.passport.internal.usecase.FetchMasterAccountUseCase
import com.yandex.passport.internal.usecase.GetSuggestedLanguageUseCase
import com.yandex.passport.internal.usecase.authorize.AuthorizeByPasswordUseCase
import java.io.IOException
import org.json.JSONException

/**
 * Signs accounts in and stores them: from a master token the backend hands out (social, mail and
 * raw-JSON sign-ins) or from an auth result, and by login and password through the
 * authorization track.
 */
internal class LoginController(
    private val clientChooser: EnvironmentClients,
    private val accountsSaver: AccountsSaver,
    private val properties: PassportProperties,
    private val databaseHelper: DatabaseHelper,
    private val eventReporter: EventReporter,
    private val baseUrlDispatcher: BaseUrlDispatcher,
    private val apiResponseParser: ApiResponseParser,
    private val authorizeByPasswordUseCase: AuthorizeByPasswordUseCase,
    private val fetchMasterAccountUseCase: FetchMasterAccountUseCase,
    private val suggestedLanguageUseCase: GetSuggestedLanguageUseCase,
) {

    /** Fetches the account of [masterToken] and stores it. */
    @JvmOverloads
    @Throws(IOException::class, JSONException::class, InvalidTokenException::class, FailedResponseException::class, FailedToAddAccountException::class)
    fun authorizeByMasterToken(
        environment: Environment,
        masterToken: MasterToken,
        analyticsFromValue: AnalyticsFromValue,
        socialCode: SocialProvider? = null
    ): MasterAccount {
        val account = CoroutineUtils.runSuspend {
            fetchMasterAccountUseCase.execute(
                FetchMasterAccountUseCase.Params(environment, masterToken, socialCode, analyticsFromValue)
            )
        }.getOrThrow()
        return accountsSaver.save(account, analyticsFromValue.toEvent())
    }

    @Throws(IOException::class, JSONException::class, InvalidTokenException::class, FailedResponseException::class, FailedToAddAccountException::class)
    fun addAccountByMasterToken(environment: Environment, masterToken: MasterToken): MasterAccount =
        authorizeByMasterToken(environment, masterToken, AnalyticsFromValue.fromMethodApi())

    /** Stores the account of an auth result, with its client token when it holds one. */
    fun addAccount(
        environment: Environment,
        result: ApiAuthResult,
        overriddenAccountName: String?,
        analyticsFromValue: AnalyticsFromValue
    ): MasterAccount {
        val account = accountsSaver.save(
            ModernAccount.create(environment, result.masterToken, result.userInfo, overriddenAccountName),
            analyticsFromValue.toEvent()
        )
        eventReporter.reportLoginSuccess(analyticsFromValue, account.uid.value)
        result.clientToken?.let { databaseHelper.storeClientToken(account.uid, it) }
        return account
    }

    /** Signs in with the address and password of a mail account. */
    @Throws(IOException::class, JSONException::class, InvalidTokenException::class, FailedResponseException::class, FailedToAddAccountException::class, ExtAuthFailedException::class)
    fun authorizeByMailPassword(
        environment: Environment,
        email: String,
        password: String,
        socialCode: SocialProvider?,
        analyticsFromValue: AnalyticsFromValue
    ): MasterAccount {
        val masterToken = clientChooser.getClient(environment).loginWithMailishAuth(email, password)
        return authorizeByMasterToken(environment, masterToken, analyticsFromValue, socialCode)
    }

    /** Signs in with the token a mail provider's own sign-in gave. */
    @Throws(IOException::class, JSONException::class, InvalidTokenException::class, FailedResponseException::class, FailedToAddAccountException::class)
    fun authorizeByMailOAuth(
        environment: Environment,
        token: String,
        applicationId: String,
        socialCode: SocialProvider,
        scope: String?
    ): MasterAccount {
        val masterToken = clientChooser.getClient(environment)
            .fetchMasterTokenBySocialToken(token, applicationId, socialCode.codeString, scope)
        return authorizeByMasterToken(environment, masterToken, AnalyticsFromValue.social(), socialCode)
    }

    /** Signs in with the task a social sign-in in the browser or web view finished. */
    @Throws(IOException::class, JSONException::class, InvalidTokenException::class, FailedResponseException::class, FailedToAddAccountException::class)
    fun authorizeByTaskId(environment: Environment, taskId: String, socialCode: SocialProvider?): MasterAccount {
        val masterToken = clientChooser.getClient(environment).fetchMasterTokenBySocialTask(taskId)
        return authorizeByMasterToken(environment, masterToken, AnalyticsFromValue.socialWebView(), socialCode)
    }

    /** Stores the account of an auth result the host application got itself, as JSON. */
    @Throws(JSONException::class, FailedResponseException::class)
    fun loginByRawJson(
        environment: Environment,
        environmentDataRawJson: String,
        analyticsFrom: AnalyticsFromValue
    ): MasterAccount {
        val clientId = properties.getClientCredentials(environment)?.clientId
            ?: throw FailedResponseException("no client credentials for $environment")
        val result = apiResponseParser.parseAuthResult(environmentDataRawJson, clientId)
        return addAccount(environment, result, null, analyticsFrom)
    }

    /** Starts the authorization of [identifier] (a login, or a phone number) on a new track. */
    @Throws(IOException::class, JSONException::class)
    fun startAuthorization(
        environment: Environment,
        identifier: String,
        forceRegister: Boolean,
        isPhoneNumber: Boolean,
        language: String,
        applicationPackageName: String?,
        applicationVersion: String?,
        previewsTrackId: String?
    ): LoginStatus = clientChooser.getClient(environment).startAuthorization(
        identifier,
        forceRegister,
        isPhoneNumber,
        properties.getClientCredentials(environment),
        language,
        applicationPackageName,
        applicationVersion,
        Url.toUri(baseUrlDispatcher.closeWebViewUrl(environment)),
        previewsTrackId
    )

    /**
     * Signs in with a login and password: the authorization starts on a new track in the
     * suggested language, and the password is sent on that track. The caller gives no analytics
     * helper, additional action response or auth, so none of them is read.
     */
    suspend fun authorize(
        userCredentials: UserCredentials,
        analyticsHelper: AnalyticsHelper?,
        origin: AnalyticsFromValue,
        additionalActionResponse: String?,
        auth: String?,
    ): Result<MasterAccount> = runCatching {
        val environment = userCredentials.environment
        val language = suggestedLanguageUseCase.execute(
            GetSuggestedLanguageUseCase.Params(environment, null)
        ).getOrThrow()
        val status = startAuthorization(
            environment, userCredentials.login, false, false, language,
            properties.applicationPackageName, properties.applicationVersion, null
        )
        val trackId = status.trackId ?: throw FailedResponseException(status.errorCode ?: "track_id.missing")
        authorizeByPasswordUseCase.execute(
            AuthorizeByPasswordUseCase.Params(
                environment = environment,
                trackId = trackId,
                password = userCredentials.password,
                avatarUrl = null,
                captchaAnswer = null,
                analyticFromValue = origin
            )
        ).getOrThrow()
    }
}
