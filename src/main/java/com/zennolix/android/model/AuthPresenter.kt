package com.zennolix.android.model

import android.app.Activity
import android.content.Intent
import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import app.accounts.AccountInfo
import app.analytics.AnalyticsTracker
import app.analytics.LogoutReason
import app.auth.LoginProvider
import app.auth2.AuthStateProvider
import app.build.AppFlags
import app.session2.AuthSession
import com.zennolix.android.model.api.UsrApi
import com.zennolix.android.model.auth.passport.PassportApiFacade
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import com.zennolix.protobuf.usr.v1.AuthCredentials
import com.yandex.passport.api.AccountUid
import com.yandex.passport.api.PassportAccount

/**
 * Sign-in presenter: starts a provider's login through its kit, trades the provider token for the
 * backend's auth in usr, and keeps what the screens show about it. The stored state lives in
 * [AuthSession]; the Passport side goes through [PassportApiFacade].
 */
class AuthPresenter(
    private val session: AuthSession,
    private val kits: TrackingKits,
    private val passportApiFacade: PassportApiFacade,
    private val usrApi: UsrApi,
    private val metrics: AnalyticsTracker,
    scheduler: Scheduler
) : AsyncQueryPresenter<Unit>(Unit, scheduler), AuthStateProvider {

    /**
     * A login page the login screen loads in its WebView with a POST body.
     */
    class PostData(val url: String, val postData: ByteArray)

    private val changes: Subject<Boolean> = PublishSubject.create<Boolean>().toSerialized()
    private val launchStates: Subject<Boolean> = PublishSubject.create<Boolean>().toSerialized()
    private val returnUriSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    @Volatile private var authProcessing = false
    @Volatile private var loginInProgress = false
    @Volatile private var loading = false
    @Volatile private var launchFinished = false
    private var postData: PostData? = null
    private var returnUri: DeepLinkUri? = null
    private var loginFromScreen: String? = null

    var needOpenDrawer = false

    var closeViewOnDeepLink = false
        private set

    var authState: AuthState = AuthState.None
        private set

    var passportError: PassportErrorState? = null
        private set

    /**
     * The backend auth value; empty when signed out.
     */
    val currentToken: String
        get() = session.auth

    /**
     * Emits true while a return URI waits for the login to finish, false once it is taken.
     */
    val returnUriState: Observable<Boolean>
        get() = returnUriSubject

    /**
     * The return URI of a finished login, handed out once; null while not authorized.
     */
    val pendingDeepLink: DeepLinkUri?
        @Synchronized get() = returnUri?.takeIf { isAuthorized() }?.also {
            returnUri = null
            returnUriSubject.onNext(false)
        }

    /**
     * The accounts of the login SDK on this device.
     */
    val accountList: List<AccountInfo>
        get() = kits.yandexKit.getPendingRequests()

    val passportAccounts: List<PassportAccount>
        get() = passportApiFacade.accounts

    /**
     * The Passport account a new login starts from; null when Passport holds no current account.
     */
    val loginToken: AccountUid?
        get() = passportApiFacade.currentUid

    /**
     * The method the current session signed in with; null while signed out.
     */
    val authMethod: LoginProvider?
        get() = session.currentAuthType()

    val isLoginSdkEnabled: Boolean
        get() = AppFlags.loginSdkEnabled

    /**
     * The shown auth state is taken; the state goes back to None until the next auth ends.
     */
    fun acknowledgeAuthState() {
        authState = AuthState.None
    }

    fun isAuthorized(): Boolean = session.isAuthorized

    fun isAuthProcessing(): Boolean = authProcessing

    fun isLoginInProgress(): Boolean = loginInProgress

    fun isLoading(): Boolean = loading

    fun isLaunchFinished(): Boolean = launchFinished

    /**
     * Emits the authorized flag on every change of the auth state, including the start and the
     * end of a login.
     */
    fun authChanges(): Observable<Boolean> = changes

    override fun observeAuthChanges(): Observable<Boolean> = changes

    /**
     * Emits the authorized flag once the launch has finished, then on every change.
     */
    override fun observeLaunchState(): Observable<Boolean> = launchStates.distinctUntilChanged()

    fun onLaunch() {
        launchFinished = true
        launchStates.onNext(isAuthorized())
    }

    /**
     * Starts the login screen of the provider's kit; a kit that answers at once ends the login.
     */
    fun startLogin(
        fromScreen: String,
        activity: Activity,
        provider: AuthCredentials.AuthProvider,
        uid: Any?,
        uri: DeepLinkUri? = null,
        closeView: Boolean = false,
        needOpenDrawer: Boolean = false
    ) {
        val kit = kits.authKits.find { it.provider == provider } ?: return
        loginFromScreen = fromScreen
        closeViewOnDeepLink = closeView
        this.needOpenDrawer = needOpenDrawer
        setReturnUri(uri)
        authProcessing = true
        loginInProgress = true
        publishChanges()
        if (!kit.startLogin(activity, uid)) {
            finishLogin()
        }
    }

    /**
     * Renews the backend auth from the current Passport token; a relogin asks for a fresh one.
     */
    fun startAuth(isRelogin: Boolean) {
        authProcessing = true
        publishChanges()
        runAuth(AuthCredentials.AuthProvider.am) {
            passportApiFacade.getCurrentToken(isRelogin)?.value
        }
    }

    fun requestAuthRefresh() {
        startAuth(isRelogin = false)
    }

    /** Firebase gave a new push token. */
    fun onPushTokenChanged() {
        // No request of the tree carries the push token, so nothing is resent here.
    }

    /**
     * The relogin screen was closed: the login ends and the session stays as it is.
     */
    fun declineAmScreen() {
        finishLogin()
    }

    fun hideWebView() {
        postData = null
        finishLogin()
    }

    fun withPostData(block: (PostData) -> Unit) {
        postData?.let {
            postData = null
            block(it)
        }
    }

    /**
     * Returns false when no kit handles the request code.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val kit = kits.authKits.find { it.canHandleRequest(requestCode) } ?: return false
        if (kit is AuthKit.AuthKitResultHandler) {
            kit.handleActivityResult(this, requestCode, resultCode, data)
        } else {
            queryAuthResult(kit, resultCode, data)
        }
        return true
    }

    fun queryAuthResult(kit: AuthKit, resultCode: Int, data: Intent?) {
        loginInProgress = false
        runAuth(kit.provider) { kit.getTokenFromResult(resultCode, data) }
    }

    /**
     * A token of the login SDK's web page.
     */
    fun queryYandexAuth(token: String) {
        loginInProgress = false
        runAuth(AuthCredentials.AuthProvider.ya) { token }
    }

    fun logout(reason: LogoutReason = LogoutReason.Manual, showMessage: Boolean = true) {
        queryLogout(reason, showMessage)
    }

    /**
     * Clears the session at once; the backend and Passport are signed out in the background.
     */
    fun queryLogout(reason: LogoutReason, showMessage: Boolean) {
        session.currentAuthType()?.let { metrics.trackLogout(it, reason) }
        session.saveAuth("", session.duid, "")
        session.setAuthorized(false)
        session.saveUserInfo()
        if (showMessage) authState = AuthState.Unauthorized
        postData = null
        authProcessing = false
        loginInProgress = false
        publishChanges()
        if (launchFinished) launchStates.onNext(isAuthorized())
        Completable.fromAction {
            usrApi.logout().execute()
            passportApiFacade.logout()
        }.subscribeOn(scheduler).subscribe({}, {})
    }

    /**
     * The login itself needs an Activity and a kit (startLogin); the next login screen takes the
     * kept fromScreen/returnUri/closeView; authMethod and title are given no use anywhere.
     */
    fun queryLogoutWithLogin(
        reason: LogoutReason,
        fromScreen: String,
        authMethod: LoginProvider?,
        returnUri: DeepLinkUri?,
        closeView: Boolean,
        title: String?
    ) {
        queryLogout(reason, showMessage = false)
        loginFromScreen = fromScreen
        closeViewOnDeepLink = closeView
        setReturnUri(returnUri)
    }

    /**
     * The url signed for the current Passport account, or null when there is none.
     */
    fun getSignedUrl(url: String): String? {
        val uid = passportApiFacade.currentUid ?: return null
        val tld = Uri.parse(url).host.orEmpty().substringAfterLast('.')
        return passportApiFacade.getAuthUrl(uid, url, tld, "")
    }

    private fun setReturnUri(uri: DeepLinkUri?) {
        synchronized(this) { returnUri = uri }
        returnUriSubject.onNext(uri != null)
    }

    private fun finishLogin() {
        authProcessing = false
        loginInProgress = false
        publishChanges()
    }

    /**
     * Auth listeners get the authorized flag; the login screen (LoginUi, whose presenter this is)
     * redraws from the presenter's own change stream.
     */
    private fun publishChanges() {
        changes.onNext(isAuthorized())
        notifyChanged()
    }

    /**
     * The sign-in requests run from startLogin/runAuth/queryLogout and publish their state as they
     * end; the presenter's query never changes, so there is nothing to load here.
     */
    override fun loadData(query: Unit) {}

    /**
     * Sends the provider token to usr and saves the auth it answers with, then the user info.
     */
    private fun runAuth(provider: AuthCredentials.AuthProvider, token: () -> String?) {
        loading = true
        publishChanges()
        Completable.fromAction {
            val credentials = AuthCredentials.Builder()
                .token(token())
                .duid(session.duid.toUuid())
                .provider(provider)
                .build()
            val response = usrApi.postAuth(credentials).execute()
            if (session.responseToResult(response) != ResponseStatus.Success) {
                throw AuthException(session.responseToResult(response))
            }
            val headers = response.headers()
            session.saveAuth(session.authorizedHeader(headers), session.duid, session.zennolixUidHeader(headers))
            session.setAuthorized(true)
            usrApi.getMe().blockingGet().takeIf { it.isSuccessful }?.body()?.let { session.saveUserInfo(it) }
        }.subscribeOn(scheduler).subscribe({
            authState = AuthState.None
            passportError = null
            onAuthFinished()
        }, { e ->
            val status = (e as? AuthException)?.status ?: session.errorToResult(e)
            authState = when {
                status == ResponseStatus.Unauthorized -> AuthState.Unauthorized
                provider == AuthCredentials.AuthProvider.am -> AuthState.ErrorPassport
                else -> AuthState.Error
            }
            if (authState == AuthState.ErrorPassport) {
                passportError = PassportErrorState(returnUri, loginFromScreen?.startsWith("CBScan") == true, false)
            }
            onAuthFinished()
        })
    }

    private fun onAuthFinished() {
        loading = false
        authProcessing = false
        publishChanges()
        if (launchFinished) launchStates.onNext(isAuthorized())
    }

    private class AuthException(val status: ResponseStatus) : RuntimeException("usr/auth $status")

    /**
     * The Yandex account the user signed in with; DataSync works under it.
     */
    data class YaUserInfo(val socialUid: String, val accessToken: String)

    /**
     * The backend's device id, the signed-in user id (empty when signed out) and the auth value.
     */
    data class Tokens(val duid: String, val uid: String, val auth: String)

    /**
     * How the backend answered an auth request: only HTTP 401 is Unauthorized.
     */
    enum class ResponseStatus {
        Success, Unauthorized, Error
    }

    /**
     * What the main screen has to show about sign-in; None needs nothing.
     */
    enum class AuthState {
        None, Unauthorized, Error, CheckNotSent, ErrorPassport
    }

    /**
     * An answer set in the developer settings for the relogin check; None keeps the server's.
     */
    enum class ReloginMock {
        None, Allowed, Denied;

        fun getReloginMethod(): Boolean? = when (this) {
            None -> null
            Allowed -> true
            Denied -> false
        }
    }

    enum class ForceAuthSdkSettings {
        None
    }

    /**
     * A sign-in provider: it starts its login screen and reads the token from that screen's result.
     */
    interface AuthKit {
        val provider: AuthCredentials.AuthProvider

        val application: String

        /**
         * Returns false when nothing was started and the result is already known.
         */
        fun startLogin(activity: Activity, uid: Any?): Boolean

        fun getTokenFromResult(resultCode: Int, data: Intent?): String

        fun canHandleRequest(requestCode: Int): Boolean

        interface AuthKitResultHandler {
            fun handleActivityResult(presenter: AuthPresenter, requestCode: Int, resultCode: Int, data: Intent?)
        }
    }
}
