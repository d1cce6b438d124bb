package com.yandex.passport.internal.ui.domik.webam

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import androidx.lifecycle.viewModelScope
import com.yandex.passport.api.LoginAction
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.AppAnalyticsTracker
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.WebAmEvent
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.experiments.ExperimentFlagsProvider
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.social.CredentialStore
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.bind_phone.BindPhoneTrack
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.CommonViewModel
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikResultImpl
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.PhoneBoundedDomikResult
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.RegistrationFlow
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack
import com.yandex.passport.internal.ui.domik.webam.commands.ExternalAuthLauncher
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase
import com.yandex.passport.internal.util.CookieParser
import com.yandex.passport.sloth.SlothError
import com.yandex.passport.internal.smsretriever.SmsRetriever
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import debug.Assertions
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger
import java.util.EnumSet
import java.util.Locale

class WebAmViewModel internal constructor(
    private val context: Context,
    private val smsReceiver: dagger.Lazy<SmsRetriever>,
    private val statefulReporter: DomikStatefulReporter,
    private val commonViewModel: CommonViewModel,
    private val authByCookieUseCase: AuthByCookieUseCase,
    private val domikRouter: DomikRouter,
    val smartLockDelegate: CredentialStore,
    private val flagRepository: CompositeFlagResolver,
    private val savedExperimentsProvider: ExperimentFlagsProvider,
    private val properties: PassportProperties,
    private val analyticsHelper: AnalyticsHelper,
    private val appAnalyticsTracker: AppAnalyticsTracker,
    private val urlProvider: WebAmUrlProvider,
    private val baseUrlDispatcher: BaseUrlDispatcher,
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val urlChecker: WebAmUrlChecker,
    private val languageProvider: UiLanguageProvider
) : BaseDomikViewModel() {

    val uriSignal = SingleLiveEvent<Uri>()
    val showDebugUiEvent = SingleLiveEvent<Unit>()
    val showPhoneNumberHint = SingleLiveEvent<IntentSender>()
    val storePhoneNumberEvent = SingleLiveEvent<String>()
    val webAmFailedEvent = SingleLiveEvent<Boolean>()
    val readyEvent = SingleLiveEvent<Boolean>()
    private val phoneNumberHintResult = SingleLiveEvent<String>()
    private var analyticsFrom: String? = null
    private var additionalActionResponse: String? = null

    /**
     * Host prefixes allowed on passport hosts; the leading ^ anchors them, so "passport-rc" and
     * "oauth" match but "xpassport" does not.
     */
    private val passportHostPrefixPattern = "^(?:passport(?:-rc|-test)?|oauth|social)"
    private val yandexTopLevelDomainPattern = (
        "(?:ru|az|com\\.am|com\\.ge|co\\.il|kg|lv|lt|md|tj|tm|uz|fr|ee|ua|by|kz|com|com\\.tr)"
        )
    private val yandexHostPattern = "yandex(?:-team)?\\.$yandexTopLevelDomainPattern"
    private val passportHostPattern = "$passportHostPrefixPattern\\.$yandexHostPattern$"
    /**
     * Matches only team hosts, e.g. "passport-test.yandex-team.ru" matches and
     * "passport.yandex.ru" does not; the trailing $ stops suffixes like ".ru.evil".
     */
    private val yandexTeamHostPattern = "$passportHostPrefixPattern\\.yandex-team\\.$yandexTopLevelDomainPattern$"
    private val teamHostRegex = yandexTeamHostPattern.toRegex()

    private fun onAuthCallback(authTrack: BaseTrack?, account: MasterAccount) {
        val analyticsFrom = analyticsFrom
        sendMetricaEvent(WebAmEvent.WebAmSuccessEvent(analyticsFrom))
        // Needs both a phone number on the track and phone binding properties; this also
        // guarantees authTrack is non-null for the !! below.
        val phoneNumberIsBound = authTrack?.phoneNumber != null && authTrack.properties.bindPhoneProperties != null
        // Reads the field set by processFinishUri, so it reflects the latest finish URL.
        val loginAction = loginActionFromAnalyticsFrom(this.analyticsFrom)
        val successResult: DomikResult =
            DomikResultImpl(
                account,
                null,
                loginAction,
                null,
                additionalActionResponse,
                if (phoneNumberIsBound) EnumSet.of(RegistrationFlow.BIND_PHONE) else EnumSet.noneOf<RegistrationFlow>(
                    RegistrationFlow::class.java
                )
            )
        val result = if (phoneNumberIsBound)
            PhoneBoundedDomikResult(
                successResult,
                authTrack!!.phoneNumber!!
            ) else successResult
        when (authTrack) {
            is LiteTrack -> domikRouter.onLiteAuthSuccess(authTrack, result, true, false)
            is RegTrack -> domikRouter.onRegistrationResult(authTrack, result, false)
            is AuthTrack -> domikRouter.onAuthSuccess(authTrack, result, false)
            is BindPhoneTrack -> domikRouter.onBindPhoneSuccess(authTrack)
            is SocialRegistrationTrack -> domikRouter.routeResult(result, false)
            else -> if (Assertions.isEnabled()) {
                Assertions.fail("Unexpected track $authTrack")
            }
        }
    }

    private fun loginActionFromAnalyticsFrom(analyticsFrom: String?): LoginAction {
        // Matching uses lowercase in Locale.US so mixed-case values still match; null or unknown
        // values map to EMPTY.
        return when (analyticsFrom?.lowercase(Locale.US)) {
            "auth_by_sms" -> LoginAction.SMS
            "login" -> LoginAction.PASSWORD
            "auth_neo_phonish" -> LoginAction.LOGIN_RESTORE
            "reg_neo_phonish" -> LoginAction.REG_NEO_PHONISH
            "external_action_webview",
            "smartlock", "captcha" -> LoginAction.PASSWORD
            "registration" -> LoginAction.REGISTRATION
            "magic_link_auth", "magic_link_reg" -> LoginAction.MAGIC_LINK
            else -> LoginAction.EMPTY
        }
    }

    /**
     * Returns null when the URL has no cookies or no Session_id among them, so a finish without a
     * session closes with errors.
     */
    private fun parsePassportCookies(env: Environment, url: Url): Cookie? {
        val cookieString = CookieParser.getCookieString(url)
        return if (cookieString == null || CookieParser.getCookieValue(
                cookieString,
                COOKIE_NAME_SESSION_ID
            ) == null
        ) {
            null
        } else {
            Cookie.fromCookieString(env, url, cookieString)
        }
    }

    private fun processFinishUri(url: Url, authTrack: BaseTrack): UrlHandleResult {
        return when (url.getQueryParameter("status")) {
            "ok" -> {
                if (Logger.isEnabled()) {
                    Logger.log(LogLevel.DEBUG, null, "WebAm success")
                }
                analyticsFrom = url.getQueryParameter("from")
                additionalActionResponse = url.getQueryParameter("additional_action_result")
                val host = url.host
                // Lowercase first because the regex is case-sensitive, so an uppercase host could
                // otherwise skip the team environment.
                val isTeamHost = host.orEmpty().lowercase(Locale.US).matches(this.teamHostRegex)
                // A team filter environment always wins; without one, TESTING maps to TEAM_TESTING
                // and every other environment to TEAM_PRODUCTION.
                val env: Environment = if (isTeamHost) {
                    val envFromFilter = authTrack.properties.filter.secondaryTeamEnvironment
                    if (envFromFilter != null) envFromFilter else
                        if (authTrack.environment == Environment.TESTING) Environment.TEAM_TESTING else Environment.TEAM_PRODUCTION
                } else authTrack.environment
                val cookie = parsePassportCookies(env, url)
                if (cookie != null) {
                    sendMetricaEvent(WebAmEvent.WebAmCookieFetchSucceededEvent)
                    // An AuthTrack always takes the URL's track id, even a null one; a RegTrack
                    // keeps its old id when the URL carries none.
                    var newTrack: BaseTrack = authTrack
                    if (authTrack is AuthTrack)
                        newTrack = authTrack.withTrackId(url.toString().extractTrackId())
                    else if (authTrack is RegTrack) {
                        newTrack = url.toString().extractTrackId()?.let { authTrack.withTrackId(it) } ?: authTrack
                    }
                    // Authorization runs asynchronously, so Success is returned before the account
                    // is known.
                    authorizeByCookie(newTrack, cookie)
                    UrlHandleResult.Success
                } else {
                    sendMetricaEvent(WebAmEvent.WebAmCookieFetchFailedEvent)
                    UrlHandleResult.CloseWithErrors()
                }
            }
            "error" -> {
                // Defaults to false, so the error is shown natively unless the page says it
                // already showed it.
                val errorShownToUser = url.getBooleanQueryParameter("errorShownToUser", false)
                if (Logger.isEnabled()) {
                    Logger.log(LogLevel.ERROR, null, "WebAm error ${url.toLogString()}")
                }
                val errorsString = url.getQueryParameter("errors")

                // "N/A" keeps the event reportable when the errors parameter is absent.
                sendMetricaEvent(WebAmEvent.WebAmErrorEvent(errorsString ?: "N/A"))

                val errors = errorsString?.let {
                    SlothError.parse(it)
                }
                if (!errorShownToUser) {
                    UrlHandleResult.ShowErrorsAndClose(errors ?: emptyList())
                } else {
                    UrlHandleResult.CloseWithErrors(errors ?: emptyList())
                }
            }
            "cancel" -> {
                if (Logger.isEnabled()) {
                    Logger.log(LogLevel.ERROR, null, "WebAm cancel")
                }
                sendMetricaEvent(WebAmEvent.WebAmCanceledEvent)
                UrlHandleResult.CloseWithErrors()
            }
            else -> {
                if (Assertions.isEnabled()) {
                    Assertions.fail("Illegal Argument Url ${url.toLogString()}")
                }
                // An unknown or missing status is reported and treated as an error with an empty
                // list.
                UrlHandleResult.ShowErrorsAndClose()
            }
        }
    }

    private fun requireAuthUrl(usableUri: Uri, uid: Uid?) {
        // Without a uid no URL is posted, so the page is never loaded.
        if (uid == null) {
            return
        }

        getAuthorizationUrlUseCase.executeOnViewModel(
            this,
            GetAuthorizationUrlUseCase.Params(
                uid,
                languageProvider.locale,
                usableUri.toString()
            )
        ) { result ->
            when {
                result.isSuccess -> {
                    val authUrl = result.getOrThrow()
                    uriSignal.postValue(authUrl.toUri())
                }
                else -> {
                    // A failed result always carries an exception, so the !! holds.
                    errorCodeEvent.setValue(errors.exceptionToErrorCode(result.exceptionOrNull()!!))
                }

            }

        }
    }

    fun authorizeByCookie(track: BaseTrack, cookie: Cookie) {
        // Progress is shown before the request starts; a failure hides it and shows the error code.
        showProgressData.postValue(true)

        viewModelScope.launch {
            val params = AuthByCookieUseCase.Params(
                cookie,
                AnalyticsFromValue.webAmAuth(),
                track.trackId
            )
            val result = authByCookieUseCase.execute(params)
            if (result.isSuccess) {
                onAuthCallback(track, result.getOrThrow())
            } else {
                showProgressData.postValue(false)
                errorCodeEvent.setValue(errors.exceptionToErrorCode(result.exceptionOrNull()!!))
            }
        }
    }

    internal fun createWebAmJsCommandFactory(
        activity: Activity,
        smartLockSaver: ExternalAuthLauncher,
        authTrack: BaseTrack
    ): WebAmCommandFactory {
        return WebAmCommandFactory(
            activity,
            smsReceiver,
            statefulReporter,
            commonViewModel,
            smartLockSaver,
            properties,
            analyticsHelper,
            authTrack,
            appAnalyticsTracker,
            domikRouter,
            showDebugUiEvent,
            savedExperimentsProvider,
            WebAmEventListener(authTrack),
            { showPhoneNumberHint.postValue(smsReceiver.get().createPhoneHintIntentSender()) } to phoneNumberHintResult,
            storePhoneNumberEvent,
            UserAgreementHelper(activity, properties),
            { activity.finish() })
    }

    fun handleUrl(authTrack: BaseTrack, url: Url): UrlHandleResult {
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "handleUrl(url=${url.toLogString()})")
        }
        val env = authTrack.environment
        val baseUrl = baseUrlDispatcher.webAmUrl(env)
        val finishUrl = baseUrl.toUri().buildUpon().appendPath("finish").build()
        return when (urlChecker.check(url, baseUrl)) {

            WebAmUrlChecker.Result.ALLOWED ->
                if (finishUrl.path != url.path) {
                    UrlHandleResult.Allowed
                } else {
                    processFinishUri(url, authTrack)
                }

            WebAmUrlChecker.Result.EXTERNAL ->
                UrlHandleResult.ExternalUrl(url.toUri(), false)

            WebAmUrlChecker.Result.EXTERNAL_AND_CANCEL ->
                UrlHandleResult.ExternalUrl(url.toUri(), cancel = true)

            WebAmUrlChecker.Result.BLOCKED ->
                UrlHandleResult.Blocked
        }
    }

    /**
     * All WebView cookies are cleared so a session does not outlive this screen.
     */
    override fun onCleared() {
        super.onCleared()
        // From API 22 removal is asynchronous and flush persists it; older versions need
        // CookieSyncManager to sync the removal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else {
            val cookieSyncManager =
                CookieSyncManager.createInstance(context)
            cookieSyncManager.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncManager.stopSync()
            cookieSyncManager.sync()
        }
    }

    /** WebAm has crashed */
    fun onWebAmCrashed() {
        sendMetricaEvent(WebAmEvent.WebAmFallbackEvent("crash"))
        domikRouter.onReloginForbiddenWebAm()
    }

    /**
     * isAuth is forwarded so the observer can choose between relogin and fatal error.
     */
    fun onWebAmFailedCurrentAuth(isAuth: Boolean) {
        sendMetricaEvent(WebAmEvent.WebAmFallbackEvent("webam"))
        webAmFailedEvent.postValue(isAuth)
    }

    fun processPhoneHintResult(resultCode: Int, intent: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled picker and an unparsable hint both post an empty string; only
            // processPhoneHintError posts null.
            phoneNumberHintResult.postValue("")
        } else {
            phoneNumberHintResult.postValue(
                smsReceiver.get().parsePhoneHintResult(resultCode, intent) ?: ""
            )
        }
    }

    fun processWebAmFail(isCurrentAuth: Boolean) {
        // A failure in the current auth falls back to the relogin route; anything else ends the
        // flow with a fatal error.
        if (isCurrentAuth) {
            domikRouter.onReloginForbiddenWebAm()
        } else {
            commonViewModel.onFatalError(EventError("webam.failed"))
        }
    }

    /**
     * The Job is returned so the caller can cancel URL building.
     */
    fun getUrl(urlData: WebAmUrlProvider.WebAmUrlData): Job {
        return viewModelScope.launch {
            val uri = urlProvider.getUrl(urlData)
            when {
                // Account upgrade is checked before phone confirmation; both swap the built URL
                // for an authorization URL for their uid.
                urlData is WebAmUrlProvider.WebAmUrlData.AccountUpgrade -> {
                    requireAuthUrl(uri, urlData.authTrack.properties.selectedUid)
                }
                isPhoneConfirm(urlData) -> {
                    val uid = urlData.authTrack.properties.bindPhoneProperties?.uid
                    requireAuthUrl(uri, uid)
                }
                else -> {
                    // All other flows load the built URL directly.
                    uriSignal.postValue(uri)
                }
            }
        }
    }

    private fun isPhoneConfirm(data: WebAmUrlProvider.WebAmUrlData): Boolean =
        data.authTrack.properties.bindPhoneProperties != null


    fun processPhoneHintError() {
        phoneNumberHintResult.postValue(null)
    }

    fun sendMetricaEvent(event: WebAmEvent) {
        statefulReporter.reportWebAmEvent(event)
    }

    private inner class WebAmEventListener(private val authTrack: BaseTrack) :
        WebAmCommandFactory.WebAmEventListener {

        override fun onReadyEvent(isSuccess: Boolean) {
            // The ready state is posted before reporting, and a failed ready is treated as a
            // failure of the current auth.
            readyEvent.postValue(isSuccess)

            if (isSuccess)
                sendMetricaEvent(
                    WebAmEvent.WebAmActivatedEvent(
                        getMode(authTrack.properties),
                        getRegType(authTrack.properties)
                    )
                )
            else
                onWebAmFailedCurrentAuth(true)
        }

        override fun onGetSmsEvent() {
            sendMetricaEvent(WebAmEvent.WebAmSmsReceivedEvent)
        }
    }

    /**
     * Order sets precedence: phone confirm beats turbo, registration, phonish and relogin, and
     * Auth is the fallback.
     */
    private fun getMode(properties: LoginProperties): AuthMode {
        return when {
            properties.bindPhoneProperties != null -> AuthMode.PhoneConfirm
            properties.turboAuthParams != null -> AuthMode.Turbo
            properties.isRegistration -> AuthMode.Registration
            properties.filter.onlyPhonish -> AuthMode.Phonish
            properties.selectedUid != null -> AuthMode.Relogin
            else -> AuthMode.Auth
        }
    }

    private fun getRegType(properties: LoginProperties): WebAmVariant {
        // Neophonish requires both a phonish-only filter and the superlite flag; otherwise Portal.
        return if (properties.filter.onlyPhonish && flagRepository.resolve(FeatureFlags.turnSuperliteRegOn))
            WebAmVariant.Neophonish
        else WebAmVariant.Portal
    }

    sealed class UrlHandleResult {
        object Allowed : UrlHandleResult()
        object Blocked : UrlHandleResult()
        /**
         * An empty list means closing without errors to show.
         */
        data class CloseWithErrors(val errors: List<SlothError> = emptyList()) : UrlHandleResult()

        data class ShowErrorsAndClose(
            val errors: List<SlothError> = emptyList()
        ) : UrlHandleResult()

        object Success : UrlHandleResult()

        class ExternalUrl(val url: Uri, val cancel: Boolean) : UrlHandleResult() {
            /**
             * Equality depends only on url and cancel, as for a data class.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ExternalUrl) return false
                if (url != other.url) return false
                return cancel == other.cancel
            }

            override fun hashCode(): Int {
                var result = url.hashCode()
                // Standard 31-multiplier mix; cancel adds 1 or 0.
                result = 31 * result + (if (cancel) 1 else 0)
                return result
            }

            override fun toString(): String {
                return "ExternalUrl(url=$url, cancel=$cancel)"
            }
        }
    }

    companion object {
        const val COOKIE_NAME_SESSION_ID: String = "Session_id"
    }

    init {
        // Errors and loading state of the URL use case are copied into this view model's LiveData
        // for its whole lifetime; viewModelScope runs on the main thread, so setting value
        // directly is allowed.
        getAuthorizationUrlUseCase.errors.let {
            viewModelScope.launch {
                it.collect{
                   errorCodeEvent.value = it
                }
            }
        }
        getAuthorizationUrlUseCase.loading.let {
            viewModelScope.launch {
                it.collect{
                    showProgressData.value = it
                }
            }
        }
    }
}
