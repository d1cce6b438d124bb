/*
 * Runs the app's startup sequence as RxJava chains: it obtains an ad id, registers the device with
 * the user service, optionally loads A/B experiments, then fetches the user profile. Progress is
 * recorded in the shared LaunchState flags isDeviceLoaded, isAbLoaded and isMeLoaded, and auth
 * data is kept through AuthSession. The device call picks POST or PATCH by whether a duid and auth
 * are already stored, and its failures decide whether stored auth is cleared. When a
 * LaunchErrorReporter is passed, each step also reports errors and timing to the StartupListener.
 * Without a reporter, the same steps run bare for callers outside the startup path.
 */
package com.zennolix.android.model.splashscreen

import app.auth.LoginProvider
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.annotation.WorkerThread
import app.build.AppEnvironment
import app.analytics.AnalyticsTracker
import app.analytics.LogoutReason
import app.analytics.UserIdentity
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.ApiException
import com.zennolix.android.model.AuthPresenter
import com.zennolix.android.model.Availability
import com.zennolix.android.model.Experiments as ExperimentsStore
import com.zennolix.android.model.IgnoreBackoffException
import com.zennolix.android.model.api.AbtApi
import com.zennolix.android.model.api.UsrApi
import com.zennolix.android.model.auth.passport.PassportApiFacade
import com.zennolix.android.model.retryWithBackoff as retryWhenBackoff
import com.zennolix.android.model.toUuid
import com.zennolix.protobuf.usr.v1.AuthCredentials
import com.zennolix.protobuf.usr.v1.DeviceCredentials
import com.zennolix.protobuf.usr.v1.UserInfo
import app.util.CrashLogger
import app.util.describeThrowable as detailMessage
import app.metrics.StartupListener
import app.endpoints2.EndpointCache
import app.session2.AdIdProvider
import app.session2.AuthSession
import app.session2.GoogleAdIdProvider
import app.session2.LaunchErrorReporter
import app.session2.LaunchState
import okhttp3.Headers
import okhttp3.ResponseBody
import retrofit2.Response
import app.di.CoreModule
import java.util.Date
import java.util.TimeZone

class LaunchDelegate(
    private val appContext: Context,
    private val launchState: LaunchState,
    private val launchHelper: AuthSession,
    private val usrApi: UsrApi,
    private val abtApi: AbtApi,
    private val prefs: Prefs,
    private val metrics: AnalyticsTracker,
    private val experiments: ExperimentsStore,
    private val env: AppEnvironment,
    private val passportApiFacade: PassportApiFacade,
    private val launchChronographAdapter: StartupListener,
    private val dialogModuleProvider: Lazy<CoreModule>,
    private val vitalEndpointsDelegate: EndpointCache
) {

    /**
     * Used only by loadAdId, which calls it once per LaunchState until an ad id is stored there.
     */
    private val uuidGenerator: AdIdProvider = GoogleAdIdProvider()

    /**
     * Marks the device step failing with no stored device ids; loadDevice wraps any error that is
     * not a RecoverableAuthError in this type.
     */
    class NoAuthException(cause: Throwable) : RuntimeException(cause), RecoverableAuthError

    /**
     * Thrown by requireYandexIds when no ids can be found or fetched and no device ids are stored;
     * as a RecoverableAuthError it passes through loadDevice unwrapped.
     */
    class NoYandexIdsException(cause: Throwable) : RuntimeException(cause), RecoverableAuthError

    /**
     * Thrown by loadDevice when offline with no stored device ids, so callers can tell a missing
     * network apart from a rejected request.
     */
    class OfflineNoAuthException : RuntimeException("No network connection"), RecoverableAuthError

    /**
     * isPost is true when no device ids were stored at request time, which selects
     * usrApi.postDevice over patchDevice.
     */
    class DeviceRequestParams(
        val isPost: Boolean,
        val credentials: DeviceCredentials
    )

    /**
     * Keeps the request parameters next to the response, so the result check can tell a 401 on
     * PATCH from one on POST.
     */
    class DeviceResult(
        val requestParams: DeviceRequestParams,
        val response: Response<ResponseBody>
    )

    /**
     * A missing header or null Headers gives an empty string, never null.
     */
    private val Headers?.duid get() = this?.get("Zennolix-Duid").orEmpty()

    private val Headers?.exp get() = this?.get("Zennolix-Exp").orEmpty()

    /**
     * Both duid and auth must be non-blank; this drives POST vs PATCH, the offline error type and
     * whether errors are wrapped in NoAuthException.
     */
    private val hasDeviceIds: Boolean
        get() = launchHelper.duid.isNotBlank() && launchHelper.auth.isNotBlank()

    /**
     * Resolved through the Lazy only when first read, which happens only when launch is called
     * with isNeedLoadInApps.
     */
    private val dialogModule get() = dialogModuleProvider.value.inAppStore

    /**
     * Order: ad id, then endpoints and experiments reload, then device registration, then optional
     * in-app loading, A/B tests and the profile step; one error reporter is shared by all steps of
     * this run.
     */
    fun launch(loadAb: Boolean, isNeedLoadInApps: Boolean): Completable {
        val errorReporter = LaunchErrorReporter(metrics)
        var completable = Completable.fromAction { loadAdId() }
            .doOnComplete { vitalEndpointsDelegate.loadEndpoints() }
            .doOnComplete { experiments.reloadExperiments() }
            .andThen(loadDeviceAsCompletable(errorReporter))
        // startLoading runs only after the device step completes, so a failed device call skips
        // it.
        if (isNeedLoadInApps) {
            completable = completable.doOnComplete { dialogModule.startLoading() }
        }
        // The A/B step swallows its own errors, so only device and profile failures end this
        // Completable with an error.
        return (if (loadAb) completable.andThen(loadAuthFlow(errorReporter)) else completable)
            .andThen(loadUserInfoStep(errorReporter))
            .logErrorsIfDebug()
    }

    /**
     * Restores a session without network calls: it needs stored device ids and valid ids from
     * findYandexIds, and then marks all three load flags as done.
     */
    @WorkerThread
    fun tryRestoreSession(): Boolean {
        if (!hasDeviceIds) return false
        val restored = findYandexIds() ?: return false
        launchState.yandexIds = restored
        loadAdId()
        experiments.reloadExperiments()
        launchState.isDeviceLoaded = true
        launchState.isAbLoaded = true
        launchState.isMeLoaded = true
        return true
    }

    /**
     * Does nothing once the device is loaded; otherwise it stores the given ids and runs the
     * device request with an empty backoff array, no callback and no error reporter.
     */
    fun onYandexIdsReceived(yandexIds: UserIdentity.YandexIds): Completable {
        if (launchState.isDeviceLoaded) {
            return Completable.complete()
        }
        launchState.yandexIds = yandexIds
        // loadAdId runs inside fromAction, so the ad id lookup happens on subscription, not when
        // this method is called.
        return Completable.fromAction { loadAdId() }
            .doOnComplete { vitalEndpointsDelegate.loadEndpoints() }
            .doOnComplete { experiments.reloadExperiments() }
            .andThen(loadDeviceWithBackoff(null, intArrayOf(), null))
            .doOnSuccess { response ->
                response.headers().get("AuthMethod")?.let { prefs.authMethod = LoginProvider.valueOf(it) }
                // A missing AuthMethod or AuthReason header leaves the stored preference
                // unchanged.
                response.headers().get("AuthReason")?.let { prefs.authReason = it }
                launchState.isDeviceLoaded = true
            }
            .ignoreElement()
    }

    /** A push reached the app (the messaging service started, or a notification's action). */
    fun onPushEvent() {
        // The tree gives no launch step that a push changes, so nothing is done here.
    }

    // region deviceId
    fun loadAdId() {
        // An ad id already in LaunchState is kept, so repeat calls within one state do not query
        // the provider again.
        if (launchState.adId.isNotBlank()) return
        val uuid = uuidGenerator.getAdId(appContext)
        metrics.googleAdId = uuid
        launchState.adId = uuid
    }

    // endregion

    // region requests
    private fun loadDeviceAsCompletable(errorReporter: LaunchErrorReporter?): Completable {
        // Backoff is intArrayOf(0, 1, 1) only on first registration (no device ids); a device that
        // already has ids gets an empty array.
        return loadDevice(
            isOnline = env.isOnline,
            callback = null,
            backoff = if (!hasDeviceIds) intArrayOf(0, 1, 1) else intArrayOf(),
            errorReporter = errorReporter
        ).ignoreElement()
    }

    /**
     * A non-2xx response becomes ApiException("usr/me"); a successful one saves the user info
     * before emitting the same response.
     */
    private fun loadMe(errorReporter: LaunchErrorReporter?): Single<Response<UserInfo>> {
        return usrApi.getMe()
            .flatMap { response ->
                if (response.isSuccessful) {
                    Completable.fromAction { saveUserInfo(response) }
                        .toSingleDefault(response)
                } else {
                    Single.error<Response<UserInfo>>(ApiException("usr/me", response))
                }
            }
            .let { single ->
                if (errorReporter != null) {
                    // Reporting and timing are added only on the startup path, where a reporter is
                    // passed.
                    single.doOnError { errorReporter.reportMeLoadError(it) }
                } else {
                    single
                }
            }
            .let { single ->
                if (errorReporter != null) {
                    wrapMeLoading(single, launchChronographAdapter)
                } else {
                    single
                }
            }
    }

    fun loadUserInfo(): Single<Response<UserInfo>> {
        return loadMe(null)
    }

    fun loadAbTests(): Completable {
        return loadAbTests(null)
    }

    private fun loadAbTests(errorReporter: LaunchErrorReporter?): Completable {
        // An empty social uid becomes null, so getAB is called without a test id.
        val testId = launchHelper.getSocialUid().takeUnless { it.isEmpty() }
        return abtApi
            .getAB(testId)
            .flatMapCompletable { response ->
                if (response.isSuccessful) {
                    Completable.fromAction {
                        // The experiments arrive Base64-encoded in the Exp header; they are
                        // decoded as UTF-8 and stored as one string.
                        val expHeader = response.headers().exp
                        experiments.saveExperiments(
                            String(Base64.decode(expHeader, 0), Charsets.UTF_8)
                        )
                    }
                } else {
                    // Failed responses never set isAbLoaded, since doOnComplete runs only on
                    // completion.
                    Completable.error(ApiException("abt", response))
                }
            }
            .let { completable ->
                if (errorReporter != null) {
                    completable.doOnError { errorReporter.reportAbLoadError(it) }
                } else {
                    completable
                }
            }
            .doOnComplete { launchState.isAbLoaded = true }
    }

    /**
     * A/B tests load only when auth is stored; the check runs on subscription, after the device
     * step has had a chance to save auth.
     */
    private fun loadAuthFlow(errorReporter: LaunchErrorReporter): Completable {
        return Single.fromCallable { launchHelper.auth.isNotBlank() }
            .flatMapCompletable { hasAuth ->
                if (hasAuth) {
                    wrapAbLoading(loadAbTests(errorReporter), launchChronographAdapter)
                } else {
                    Completable.complete()
                }
            }
            .logErrorsIfDebug()
            .onErrorComplete()
    }

    /**
     * Entry point for callers outside startup: no backoff and no reporter, and the callback
     * handles an unauthorized PATCH instead of an exception.
     */
    fun loadAuth(isOnline: Boolean, callback: LoadCallback): Single<Response<ResponseBody>> {
        return loadDevice(isOnline, callback, intArrayOf(), null)
    }

    private fun loadDevice(
        isOnline: Boolean,
        callback: LoadCallback?,
        backoff: IntArray,
        errorReporter: LaunchErrorReporter?
    ): Single<Response<ResponseBody>> {
        return Completable.fromAction {
            // The offline check sits inside fromAction, so state is set and ids are resolved
            // before the request, and an offline run fails before any network call.
            launchState.triedDeviceOffline = !isOnline
            launchState.yandexIds = requireYandexIds(errorReporter)
            if (!isOnline) {
                errorReporter?.reportOfflineAuth()
                // With device ids the offline error is a plain RuntimeException, which the handler
                // below passes through unchanged.
                if (!hasDeviceIds) throw OfflineNoAuthException() else throw RuntimeException("Offline exception")
            }
        }
            .andThen(loadDeviceWithBackoff(callback, backoff, errorReporter))
            .onErrorResumeNext { error: Throwable ->
                if (!hasDeviceIds && error !is RecoverableAuthError) {
                    Single.error<Response<ResponseBody>>(NoAuthException(error))
                } else {
                    Single.error<Response<ResponseBody>>(error)
                }
            }
            .doOnSuccess {
                // The headers are read only on success; each header updates its preference only
                // when present.
                it?.headers()?.apply {
                    val authMethodHeader = get("AuthMethod")?.let { method -> LoginProvider.valueOf(method) }
                    if (authMethodHeader !== null) prefs.authMethod = authMethodHeader
                }
                it?.headers()?.apply {
                    val authReasonHeader = get("AuthReason")
                    if (authReasonHeader != null) prefs.authReason = authReasonHeader
                }
                launchState.isDeviceLoaded = true
            }
    }

    // endregion

    // region backoffs
    private fun loadDeviceWithBackoff(
        callback: LoadCallback?,
        backoff: IntArray,
        errorReporter: LaunchErrorReporter?
    ): Single<Response<ResponseBody>> {
        // hasDeviceIds is read inside fromCallable, so each subscription picks POST or PATCH from
        // the auth stored at that moment.
        return Single
            .fromCallable { DeviceRequestParams(!hasDeviceIds, getDeviceCredentials()) }
            .flatMap { requestParams ->
                (if (requestParams.isPost)
                    usrApi.postDevice(requestParams.credentials)
                else
                    usrApi.patchDevice(requestParams.credentials)
                    ).map { DeviceResult(requestParams, it) }
                    .let {
                        if (errorReporter != null) {
                            wrapDeviceLoading(it, launchChronographAdapter, requestParams.isPost)
                        } else {
                            it
                        }
                    }
                    .doOnSubscribe { errorReporter?.setRequestParams(requestParams) }
            }
            .flatMap { result ->
                val resultCode = launchHelper.responseToResult(result.response)

                // Example: a PATCH answered as Unauthorized clears auth and goes on; a POST
                // answered the same way falls into the error branch below.
                val success = resultCode == AuthPresenter.ResponseStatus.Success
                val unauthorizedPatching =
                        !result.requestParams.isPost && resultCode == AuthPresenter.ResponseStatus.Unauthorized
                if (success || unauthorizedPatching) {
                    if (success) {
                        // On success the auth header, the duid header and the authorized uid are
                        // saved together.
                        with(result.response.headers()) {
                            launchHelper.saveAuth(
                                launchHelper.authorizedHeader(this),
                                duid,
                                launchHelper.authorizedUid
                            )
                        }
                    } else {
                        clearAuthAndUnauthorize()
                        // With a callback, onUnauthorized returns Unit, so the throw is skipped
                        // and the response is emitted; without one, IgnoreBackoffException ends
                        // the chain.
                        callback?.onUnauthorized()
                            ?: throw IgnoreBackoffException(
                                "Load device unauthorized patch exception",
                                ApiException("usr/device", 401, result.response)
                            )
                    }
                    callback?.onFinished()
                    Single.just(result.response)
                } else {
                    // A 409 conflict also clears stored auth, so hasDeviceIds is false for the
                    // next device request.
                    if (result.response.code() == 409) {
                        clearAuthAndUnauthorize()
                        throw IgnoreBackoffException(
                            "Load device conflict patch exception",
                            ApiException("usr/device", result.response)
                        )
                    } else {
                        throw ApiException("usr/device", result.response)
                    }
                }
            }
            .doOnError { e ->
                if (CrashLogger.isLoggingEnabled()) {
                    val message = "device request error: " + e.detailMessage()
                    Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
                }
                // Every device error goes to the reporter when one was given, after the optional
                // debug log.
                errorReporter?.reportLaunchAuthError(e)
            }
            .retryWhenBackoff(backoff)
    }

    private fun requireYandexIds(errorReporter: LaunchErrorReporter?): UserIdentity.YandexIds {
        // Ids already in LaunchState or the cache are used first. The fetch through
        // launchHelper.yandexIds.loadYandexIds() happens only when neither is valid.
        findYandexIds()?.let { return it }

        return try {
            launchHelper.yandexIds.loadYandexIds()
                .takeIf { it.isValid }
                ?: throw RuntimeException("Empty yandex ids exception")
        } catch (throwable: Throwable) {
            errorReporter?.reportYandexIdsError(hasDeviceIds, throwable)
            // Without device ids the failure is wrapped as NoYandexIdsException, which is
            // recoverable; with ids the original throwable propagates.
            if (!hasDeviceIds) throw NoYandexIdsException(throwable) else throw throwable
        }
    }

    /**
     * Ids in LaunchState come first, then the ones from getYandexIds2; invalid values at either
     * level are skipped, and null means neither is valid.
     */
    private fun findYandexIds(): UserIdentity.YandexIds? {
        val current = launchState.yandexIds.takeIf { it.isValid }
        if (current != null) return current

        val stored = launchHelper.yandexIds.getYandexIds2()
        return stored.takeIf { it.isValid }
    }
    // endregion

    // region utils
    private fun getDeviceCredentials(): DeviceCredentials {
        // Every id field goes through toUuid; the token is empty when yandexToken could not be
        // read.
        return DeviceCredentials.Builder()
            .adid(launchState.adId.toUuid())
            .device_id(launchState.yandexIds.deviceId.toUuid())
            .distinct_id(launchHelper.token.toUuid())
            .platform(DeviceCredentials.Platform.android)
            .timezone(TimeZone.getDefault().getOffset(Date().time) / 1000)
            .token(yandexToken.orEmpty())
            .uuid(launchState.yandexIds.uuid.toUuid())
            .build()
    }

    private fun saveUserInfo(response: Response<UserInfo>) {
        // A success with no body still saves a UserInfo, built from empty strings and false flags.
        val userInfo = response.body() ?: UserInfo("", "", "", false, "", "", "", "", false, "")
        launchHelper.saveUserInfo(userInfo)
    }

    /**
     * Runs postAuth with a blocking execute inside fromAction, so it occupies whatever scheduler
     * subscribes to it.
     */
    private fun authWithYaToken(yaToken: String): Completable = Completable.fromAction {
        val queryWithDuidAndProvider = AuthCredentials.Builder()
            .token(yaToken)
            .duid(launchHelper.duid.toUuid())
            .provider(AuthCredentials.AuthProvider.am)
            .build()
        val response = usrApi.postAuth(queryWithDuidAndProvider).execute()
        val headers = response.headers()
        val isSuccessfulResponse = response.isSuccessful
        if (CrashLogger.isLoggingEnabled()) {
            val message = "postAuth result isSuccessfulResponse=$isSuccessfulResponse errorHeader=${launchHelper.wwwAuthenticateHeader(
                headers
            )}"
            Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
        }
        if (isSuccessfulResponse) {
            // Keeps the current duid and takes the uid from the response headers, unlike the
            // device path, which takes the duid from headers.
            launchHelper.saveAuth(
                launchHelper.authorizedHeader(headers),
                launchHelper.duid,
                launchHelper.zennolixUidHeader(headers)
            )
        } else {
            throw ApiException("usr/auth", response)
        }
    }

    /**
     * Whether logging is on is checked when the chain is built and again when an error arrives;
     * when off at build time, no handler is attached.
     */
    private fun Completable.logErrorsIfDebug(): Completable =
        if (CrashLogger.isLoggingEnabled()) {
            doOnError { e ->
                if (CrashLogger.isLoggingEnabled()) {
                    val message = "launch error: " + e.detailMessage()
                    Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
                }
            }
        } else {
            this
        }

    /**
     * Any throwable from the user kit is logged in debug and becomes null.
     */
    private val yandexToken: String?
        get() {
            return try {
                launchHelper.userKit.token
            } catch (e: Throwable) {
                if (CrashLogger.isLoggingEnabled()) {
                    val message = e.detailMessage()
                    Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
                }
                null
            }
        }

    /**
     * Auth is emptied first, then logout is tracked if an auth type is still reported, then the
     * session is marked unauthorized.
     */
    private fun clearAuthAndUnauthorize() {
        launchHelper.saveAuth("", "", "")
        launchHelper.currentAuthType()?.let { metrics.trackLogout(it, LogoutReason.Unauthrorized) }
        launchHelper.setAuthorized(false)
    }

    private fun loadUserInfoStep(errorReporter: LaunchErrorReporter): Completable {
        // The profile is fetched only when online and authorized at subscription time; otherwise
        // the step completes without setting any response.
        return Single.fromCallable { env.isOnline && launchHelper.isAuthorized }
            .flatMapCompletable { isNeedMe ->
                if (isNeedMe) {
                    loadMe(errorReporter).doOnSuccess { launchState.meResponse = it }.ignoreElement()
                } else {
                    Completable.complete()
                }
            }
            .retryWhen { errors ->
                var failCount = 0
                errors.flatMap { error ->
                    // Re-authorizes with a fresh Yandex token once before giving up
                    if (error is Availability && error.isAvailable && launchHelper.currentAuthType() === LoginProvider.AM && failCount < 1) {
                        val uid = passportApiFacade.currentUid
                        val retry = if (uid != null) {
                            failCount++
                            val yaToken = passportApiFacade.getToken(uid, true)
                            authWithYaToken(yaToken.value).toSingleDefault(Unit).toFlowable()
                        } else null
                        // With no current uid there is no retry, and the original error ends the
                        // step.
                        retry ?: Flowable.error<Unit>(error)
                    } else {
                        Flowable.error<Unit>(error)
                    }
                }
            }
            .doOnComplete { launchState.isMeLoaded = true }
    }

    /**
     * doOnEvent fires on both completion and error, so stopAb runs for failed loads too.
     */
    private fun wrapAbLoading(observable: Completable, adapter: StartupListener): Completable = observable
        .doOnSubscribe { adapter.startAb() }
        .doOnEvent { adapter.stopAb() }

    /**
     * stopDevice runs on success or error; a disposed request does not reach it.
     */
    private fun <T> wrapDeviceLoading(observable: Single<T>, adapter: StartupListener, isPost: Boolean): Single<T> = observable
        .doOnSubscribe { adapter.startDevice(isPost) }
        .doOnEvent { _, _ -> adapter.stopDevice() }

    private fun <T> wrapMeLoading(observable: Single<T>, adapter: StartupListener): Single<T> = observable
        .doOnSubscribe { adapter.startMe() }
        .doOnEvent { _, _ -> adapter.stopMe() }

    /**
     * The first navigation to the main screen is the one before the welcome was ever shown.
     */
    fun isFirstNavigationToMain(): Boolean = !prefs.isWelcomeShown

    /**
     * Only the in-memory ids are reset; findYandexIds will then fall back to the stored ones.
     */
    fun clearCache() {
        launchState.yandexIds = UserIdentity.YandexIds("", "")
    }
    // endregion

    interface RecoverableAuthError

    /**
     * Replaces the unauthorized-PATCH exception in loadDeviceWithBackoff; onFinished is called
     * after a success or a handled unauthorized PATCH.
     */
    interface LoadCallback {

        fun onUnauthorized()
        fun onFinished()
    }
}
