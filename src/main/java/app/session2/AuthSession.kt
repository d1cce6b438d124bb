/*
 * Reads and writes authentication and profile values in Prefs and publishes them to the rest of
 * the app. Construction posts the stored user info to yaUserInfoPublisher and emits the stored
 * tokens to tokensSubject. Later, saveAuth and saveUserInfo update Prefs and republish through
 * those same two channels. The authorization flag in Prefs gates authorizedUid, currentAuthType
 * and userInfoObservable, and it is checked when each is read or subscribed. The class also maps
 * errors and HTTP responses to AuthStatus values and reads single headers.
 */
package app.session2

import android.util.Log
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.subjects.Subject
import app.analytics.AnalyticsTracker
import app.analytics.FirebaseInitializer
import app.analytics.PassportAuthHandler
import app.analytics.UserIdentity
import app.auth.LoginProvider
import app.build.AppFlags
import app.util.CrashLogger
import app.util.ResettableValueObservable
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.AuthPresenter.ResponseStatus as AuthStatus
import com.zennolix.android.model.AuthPresenter.Tokens
import com.zennolix.android.model.AuthPresenter.YaUserInfo
import com.zennolix.android.model.Availability
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.model.TrackingKits
import com.zennolix.android.model.auth.NotAuthorizedException
import com.zennolix.protobuf.usr.v1.UserInfo
import okhttp3.Headers
import retrofit2.Response

class AuthSession(
    private val kits: TrackingKits,
    private val prefs: Prefs,
    private val metrics: AnalyticsTracker,
    private val time: TimeSource,
    private val tokensSubject: Subject<Tokens>
) {

    private val yaUserInfoPublisher: ResettableValueObservable<YaUserInfo> =
        ResettableValueObservable<YaUserInfo>()
    private val authorizedUserInfo: Single<YaUserInfo> =
        yaUserInfoPublisher.compose { it.authorizedOnly }

    /**
     * Must follow yaUserInfoPublisher's declaration because it posts to it. The values read here
     * are getters over Prefs, so their later declaration does not matter.
     */
    init {
        yaUserInfoPublisher.postValue(currentYaUserInfo)
        tokensSubject.onNext(Tokens(duid, authorizedUid, auth))
    }

    private val currentYaUserInfo: YaUserInfo?
        get() = prefs.takeIf { it.zennolixYaAccessToken.isNotBlank() }?.run {
            YaUserInfo(zennolixYaSocialUid, zennolixYaAccessToken)
        }

    fun currentAuthType(): LoginProvider? {
        // Not authorized gives null. When authorized: flag off gives AM; flag on with passportUid
        // other than -1 gives AM; flag on with passportUid -1 gives LoginSDK.
        return if (isAuthorized) {
            if (!AppFlags.loginSdkEnabled) {
                LoginProvider.AM
            } else if (prefs.passportUid != -1L) {
                LoginProvider.AM
            } else {
                LoginProvider.LoginSDK
            }
        } else {
            null
        }
    }

    fun errorToResult(throwable: Throwable?): AuthStatus {
        return when {
            // An Availability whose isAvailable is true gives Unauthorized, any other throwable
            // gives Error, and null gives Success.
            throwable is Availability && throwable.isAvailable -> AuthStatus.Unauthorized
            throwable != null -> AuthStatus.Error
            else -> AuthStatus.Success
        }
    }

    fun responseToResult(response: Response<*>?): AuthStatus {
        return when {
            // A null response, or any failing code other than 401 (for example 500), gives Error.
            response?.isSuccessful == true -> AuthStatus.Success
            response?.code() == 401 -> AuthStatus.Unauthorized
            else -> AuthStatus.Error
        }
    }

    fun saveAuth(auth: String, duid: String, uid: String) {
        if (CrashLogger.isLoggingEnabled())
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} saveAuth duid=$duid uid=$uid")
        prefs.zennolixAuth = auth
        prefs.zennolixDuid = duid
        prefs.zennolixUid = uid
        metrics.setUserIds(duid, uid)
        // Emitted after Prefs are written, so subscribers that read Prefs on this event see the
        // new values.
        tokensSubject.onNext(Tokens(duid, uid, auth))
    }

    /**
     * The default argument has every field blank or false, so calling with no argument clears the
     * stored profile and access token. Null fields are saved as empty strings, and a null is_plus
     * is saved as false.
     */
    fun saveUserInfo(userInfo: UserInfo = UserInfo("", "", "", false, "", "", "", "", false, "")) {
        if (CrashLogger.isLoggingEnabled())
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} saveMe $userInfo")
        prefs.zennolixAvatarLink = userInfo.avatar_link ?: ""
        prefs.zennolixFirstName = userInfo.first_name ?: ""
        prefs.zennolixLastName = userInfo.last_name ?: ""
        prefs.zennolixEmail = userInfo.email ?: ""
        prefs.zennolixIsPlus = userInfo.is_plus == true
        prefs.zennolixYaAccessToken = userInfo.access_token ?: ""
        prefs.zennolixYaSocialUid = userInfo.social_uid ?: ""
        prefs.zennolixDisplayName = userInfo.display_name ?: ""
        prefs.authSavedTime = time.nowMillis()
        yaUserInfoPublisher.postValue(currentYaUserInfo)
        yandexIds.setUuid(userInfo.social_uid)
    }

    // Emits a NotAuthorizedException instead of subscribing when the user is not authorized
    private val <T : Any> Single<T>.authorizedOnly: Single<T>
        get() = object : Single<T>() {
            // Authorization is checked per subscription, not when the wrapper is built, so the
            // single authorizedUserInfo value follows later changes to the flag.
            override fun subscribeActual(observer: SingleObserver<in T>) {
                if (isAuthorized) {
                    this@authorizedOnly.subscribe(observer)
                } else {
                    Single.error<T>(NotAuthorizedException()).subscribe(observer)
                }
            }
        }

    val auth: String get() = prefs.zennolixAuth

    /**
     * These header helpers return an empty string when headers is null or the header is absent.
     */
    fun authorizedHeader(headers: Headers?): String = headers?.get("Authorization") ?: ""

    val token: String get() {
        return prefs.distinctId
    }

    fun wwwAuthenticateHeader(headers: Headers?): String = headers?.get("WWW-Authenticate") ?: ""

    fun getSocialUid(): String {
        return prefs.experimentTestId
    }

    val userKit: FirebaseInitializer get() = kits.googleKit

    fun getSubscriptionKit(): PassportAuthHandler = kits.passportKit

    val userId: String get() = prefs.zennolixYaSocialUid

    fun zennolixUidHeader(headers: Headers?): String = headers?.get("Zennolix-UID") ?: ""

    val userInfoObservable: Single<YaUserInfo>
        get() = authorizedUserInfo

    val yandexIds: UserIdentity get() = kits.yandexKit

    val isAuthorized: Boolean get() = prefs.isAuthorized

    val duid: String get() = prefs.zennolixDuid

    fun setAuthorized(authorized: Boolean) {
        prefs.isAuthorized = authorized
    }

    /**
     * Empty when not authorized, even if a uid is still stored.
     */
    val authorizedUid: String get() = takeIf { isAuthorized }?.prefs?.zennolixUid.orEmpty()
}
