package app.analytics.metrica

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.accounts.AccountInfo
import app.analytics.UserIdentity
import app.analytics.UserIdentity.YandexIds
import app.util.CrashLogger
import com.zennolix.android.AndroidLocation
import com.zennolix.protobuf.usr.v1.AuthCredentials
import com.yandex.metrica.UserInfo
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaInternal
import com.yandex.metrica.YandexMetricaInternalConfig

/**
 * The Metrica kit of perf builds: Metrica is activated at once with the app id and session
 * timeout, and events go straight to it. It starts no login of its own and has no pending
 * accounts.
 */
class YandexMetricaAnalytics(
    private val context: Context,
    sessionTimeoutSeconds: Int,
    private val appId: String
) : UserIdentity {

    init {
        YandexMetricaInternal.initialize(
            context,
            YandexMetricaInternalConfig.newInternalConfigBuilder(appId)
                .withSessionsAutoTrackingEnabled(false)
                .withSessionTimeout(sessionTimeoutSeconds)
                .withLocationTracking(false)
                .build()
        )
    }

    override val provider: AuthCredentials.AuthProvider get() = AuthCredentials.AuthProvider.ya

    override val application: String get() = appId

    override fun startLogin(activity: Activity, uid: Any?): Boolean = false

    override fun getTokenFromResult(resultCode: Int, data: Intent?): String = ""

    override fun canHandleRequest(requestCode: Int): Boolean = false

    override fun getDeviceId(): String = getYandexIds2().deviceId

    override fun getYandexIds2(): YandexIds =
        CrashLogger.catching {
            YandexIds(
                deviceId = YandexMetricaInternal.getDeviceId(context) ?: "",
                uuid = YandexMetricaInternal.getUuid(context) ?: ""
            )
        } ?: YandexIds("", "")

    override fun setUuid(uuid: String) {
        YandexMetricaInternal.setUserInfo(if (uuid.isNotEmpty()) UserInfo(uuid) else null)
    }

    override fun loadYandexIds(): YandexIds = getYandexIds2()

    override fun getPendingRequests(): List<AccountInfo> = emptyList()

    override fun getName(): String = "appmetrica"

    override fun onEvent(name: String, args: Map<String, Any?>) = YandexMetrica.reportEvent(name, args)

    override fun write(key: String, value: String) = YandexMetrica.reportEvent(key, value)

    override fun onActivityResumed(act: Activity) = YandexMetrica.resumeSession(act)

    override fun onActivityPaused(act: Activity) = YandexMetrica.pauseSession(act)

    override fun onLocationChanged(location: AndroidLocation?) {
        YandexMetrica.setLocation(location?.location)
    }
}
