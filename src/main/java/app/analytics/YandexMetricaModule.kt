/*
 * Sets up the YandexMetrica analytics and push libraries, and also serves as the app's Yandex
 * identity and login kit. The constructor configures and initializes the library, sets user info
 * from socialUid, and installs the push providers and a notification factory. Once the component
 * is ready, it creates the ids provider and registers itself as an observer of recipesProvider. On
 * session start it unregisters itself, derives rtmId from the device id, may activate Pulse and
 * requests a deferred deeplink. Login goes through a lazily built auth SDK, and results are routed
 * back by authRequestCode.
 */
package app.analytics

import okio.ByteString.Companion.decodeHex
import okio.ByteString.Companion.encodeUtf8
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.build.AppEnvironment
import app.build.AppFlags
import app.di.AppComponent3
import app.di.ModuleLifecycle
import app.geosearch.lifecycle.MviMetricsLogger
import app.metrics.YandexIdsTracker
import app.analytics.UserIdentity.YandexIds
import app.session.SessionStartObserver
import app.util.ChannelPushNotificationFactory
import app.util.CrashLogger
import app.util.CustomPushNotificationFactory
import app.util.NotificationChannelHelper
import com.zennolix.android.AndroidLocation
import com.zennolix.protobuf.usr.v1.AuthCredentials
import com.zennolix.android.metrics.kits.YandexIdsProvider
import com.zennolix.android.model.traceSingle
import com.squareup.moshi.Moshi
import com.yandex.authsdk.YandexAuthOptions
import com.yandex.authsdk.YandexAuthSdk
import com.yandex.metrica.DeferredDeeplinkListener
import com.yandex.metrica.MviConfig
import com.yandex.metrica.PulseConfig
import com.yandex.metrica.UserInfo
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaInternal
import com.yandex.metrica.YandexMetricaInternalConfig
import com.yandex.metrica.push.YandexMetricaPush
import com.yandex.metrica.push.YandexMetricaPushSetting
import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.ByteOrder

class YandexMetricaModule(
    moduleLifecycle: ModuleLifecycle,
    private val context: Context,
    private val appId: String,

    sessionTimeoutSeconds: Int,
    private val moshi: Moshi,
    private val pulseEnabled: Boolean,
    initLogs: Boolean,
    initCrashLogs: Boolean,
    socialUid: String,

    trackingProvider: PreloadInfoProvider,
    private val errorReporter: ErrorReporting
) : UserIdentity, SessionStartObserver {


    /**
     * Holds the subscription started by the asynchronous branch of updateRtmConfig; each such call
     * replaces it.
     */
    private var rtmConfigUpdate: io.reactivex.disposables.Disposable? = null

    /**
     * A decimal string written by decodeRtmId. It stays null until then, and getDeviceId reports
     * "" in the meantime.
     */
    private var rtmId: String? = null

    @Volatile
    private var yandexIdsProvider: YandexIdsProvider? = null

    /**
     * Built on first use by getPendingRequests, startLogin or getTokenFromResult.
     */
    private val authSdk by lazy { YandexAuthSdk(context, YandexAuthOptions.Builder(context).build()) }

    private val pushProviders: PushProviderFactory = PushServiceProviders()

    init {
        // Automatic session tracking is turned off here, so sessions are driven by
        // onActivityResumed and onActivityPaused.
        var configBuilder = YandexMetricaInternalConfig
            .newInternalConfigBuilder(application)
            .withAppOpenTrackingEnabled(true)
            .withRevenueAutoTrackingEnabled(true)
            .withSessionsAutoTrackingEnabled(false)
            .withSessionTimeout(sessionTimeoutSeconds)
            .withCrashReporting(initCrashLogs)
            .withNativeCrashReporting(initCrashLogs)


        val preloadInfo = trackingProvider.createPreloadInfo()
        // The preload info may be null, so both fields are read with safe calls.
        CrashLogger.e { "PreloadInfo: trackingId = ${preloadInfo?.trackingId}, additionalParams = ${preloadInfo?.additionalParams}" }

        configBuilder = configBuilder.withPreloadInfo(preloadInfo)

        configBuilder = configBuilder
            .withLocationTracking(false)
            .withClids(trackingProvider.getReferrerParams(), false)

        // initLogs turns on logging both in this config and, further down, in the push settings.
        if (initLogs) {
            configBuilder = configBuilder.withLogs()
        }
        YandexMetricaInternal.initialize(context, configBuilder.build())

        // An empty socialUid clears the user info, because setUuid passes null in that case.
        setUuid(socialUid)
        if (initLogs) {
            YandexMetricaPushSetting.enableLogger()
        }
        YandexMetricaPush.init(context, *pushProviders.createPushProviders(context))

        initPushNotifications()

        YandexErrorReporter.flushPending()
        // Until this callback runs, yandexIdsProvider is null and yandexIds fails. onSessionStart
        // removes the observer added here, so later session starts do not reach this module unless
        // it is added again.
        moduleLifecycle.onComponentReady {
            YandexIdsTracker(it.urlHandler).let {
                yandexIdsProvider = YandexIdsProvider(it)
            }
            it.recipesProvider.addObserver(this)
        }
    }

    private val authRequestCode: Int get() = 20

    /**
     * If the provider is not set yet, the error is reported and an error Single is returned, so
     * loadYandexIds would throw IllegalStateException from blockingGet.
     */
    private val yandexIds: io.reactivex.Single<YandexIds>
        get() {
            val ids = yandexIdsProvider?.getYandexIds(context)
            if (ids != null) {
                return ids
            }

            errorReporter.reportError(
                "application.moduleReferencedBeforeOnCreated",
                "getYandexIds() method was called before the module was created"
            )
            return io.reactivex.Single.error(IllegalStateException("getYandexIds() method was called before the module was created"))
        }

    /**
     * The device id read synchronously is tried first. Only when it is empty does the method
     * subscribe to the provider and decode the id once it arrives. An id that arrives still empty
     * leaves rtmId as it was.
     */
    private fun updateRtmConfig() {
        val ids = getYandexIds2()
        if (ids.deviceId.isNotEmpty()) {
            decodeRtmId(ids.deviceId)
            return
        }

        rtmConfigUpdate = yandexIds.traceSingle("updateRtmConfig.getYandexIds")
            .subscribe { id ->
                if (id.deviceId.isNotEmpty()) {
                    decodeRtmId(id.deviceId)
                }
            }
    }

    private fun initPushNotifications() {
        val notificationFactory =
            if (AppEnvironment.checks.supportsNotificationChannels()) {
                ChannelPushNotificationFactory(
                    NotificationChannelHelper(context),
                    context,
                    moshi
                )
            } else {
                CustomPushNotificationFactory(
                    context,
                    moshi
                )
            }
        YandexMetricaPushSetting.setPushNotificationFactory(context, notificationFactory)
    }

    // Interprets the first 8 bytes of the device id (hex if possible) as an unsigned 64-bit number
    private fun decodeRtmId(deviceId: String) {
        // If this yields null, the fallback uses the 16-byte MD5 of the UTF-8 text, and only its
        // first 8 bytes are read.
        var bytes = CrashLogger.catching { deviceId.decodeHex().asByteBuffer() }
        if (bytes == null) {
            bytes = deviceId.encodeUtf8().md5().asByteBuffer()
        }
        var value = bytes.order(ByteOrder.BIG_ENDIAN).long
        var res = BigInteger.valueOf(value)
        // A negative long is shifted into the unsigned range. Bytes FF×8 read as -1, and adding
        // 2^64 gives 18446744073709551615, whereas 00…01 stays 1.
        if (res.signum() < 0) {
            res = res.add(BigInteger.ONE.shiftLeft(64))
        }
        rtmId = res.toString()
    }

    /**
     * Returns an empty list when the catching block yields null.
     */
    override fun getPendingRequests(): List<app.accounts.AccountInfo> =
        CrashLogger.catching { authSdk.getAccounts() } ?: emptyList()


    /**
     * Blocks the calling thread until the ids arrive or the Single fails.
     */
    override fun loadYandexIds(): YandexIds = yandexIds.traceSingle("getYandexIds").blockingGet()

    /**
     * Only a Long uid is passed to the login intent as a specific account; null and any other type
     * use the plain intent. The result comes back under authRequestCode, which canHandleRequest
     * matches.
     */
    override fun startLogin(activity: Activity, uid: Any?): Boolean {
        val intent =
            if (uid is Long) authSdk.createLoginIntent(activity, null, uid, null)
            else authSdk.createLoginIntent(activity, null)
        activity.startActivityForResult(intent, authRequestCode)
        return true
    }

    override fun setUuid(id: String) {
        YandexMetricaInternal.setUserInfo(if (id.isNotEmpty()) UserInfo(id) else null)
    }

    /**
     * Each field becomes "" when the library returns null, and the whole value becomes empty ids
     * when the catching block yields null.
     */
    override fun getYandexIds2() =
        CrashLogger.catching {
            YandexIds(
                deviceId = YandexMetricaInternal.getDeviceId(context) ?: "",
                uuid = YandexMetricaInternal.getUuid(context) ?: ""
            )
        } ?: YandexIds("", "")

    override fun getTokenFromResult(resultCode: Int, data: Intent?) =
        CrashLogger.catching { authSdk.extractToken(resultCode, data)?.value } ?: ""

    override val provider: AuthCredentials.AuthProvider get() = AuthCredentials.AuthProvider.ya

    override val application: String get() = appId

    override fun getDeviceId(): String = rtmId ?: ""

    override fun onSessionStart(appContext: Context, module: AppComponent3, isNewSession: Boolean) {
        module.recipesProvider.removeObserver(this)
        updateRtmConfig()

        // Each current experiment becomes a Pulse variation keyed "ab-" plus its ID, so an ID x1
        // is added as key "ab-x1" with value x1. Dev builds also attach a custom MVI metrics
        // reporter.
        if (pulseEnabled && "ALESSY".isNotEmpty()) {
            val configBuilder = MviConfig.Builder(context)
            val builder = PulseConfig.newBuilder(context, "ALESSY")
                .withMviConfig(configBuilder.let { if (AppFlags.IS_DEV) it.withCustomMetricsReporter(MviMetricsLogger()) else it }.build())

            module.experiments.current().map { it.ExperimentID }.forEach { builder.addVariation("ab-$it", it) }
            YandexMetricaInternal.activatePulse(builder.build())
        }

        // A deeplink loaded later is handed to rateAppManager by DeferredDeeplinkHandler.
        YandexMetrica.requestDeferredDeeplink(DeferredDeeplinkHandler(module))
    }

    // The kit's name in the server's analytics levels; no file gives it, so it is the library's own.
    override fun getName(): String = "appmetrica"

    /**
     * A null location passes null through to setLocation.
     */
    override fun onLocationChanged(location: AndroidLocation?) {
        YandexMetrica.setLocation(location?.location)
    }

    override fun onEvent(name: String, args: Map<String, Any?>) =
        YandexMetrica.reportEvent(name, args)

    /**
     * Unlike onEvent, the payload here is a ready-made JSON string rather than a map.
     */
    override fun write(name: String, jsonValue: String) = YandexMetrica.reportEvent(name, jsonValue)

    override fun canHandleRequest(requestCode: Int) = requestCode == authRequestCode

    override fun onActivityResumed(act: Activity) = YandexMetrica.resumeSession(act)

    override fun onActivityPaused(act: Activity) = YandexMetrica.pauseSession(act)

    /**
     * Stays silent on NOT_A_FIRST_LAUNCH and logs every other error at debug level together with
     * its referrer.
     */
    private class DeferredDeeplinkHandler(private val module: AppComponent3) : DeferredDeeplinkListener {
        override fun onError(error: DeferredDeeplinkListener.Error, referrer: String?) {
            if (error != DeferredDeeplinkListener.Error.NOT_A_FIRST_LAUNCH) {
                CrashLogger.d { "${error.description} referrer=$referrer" }
            }
        }

        override fun onDeeplinkLoaded(deeplink: String) {
            module.rateAppManager.onDeferredDeepLinkReceived(Uri.parse(deeplink))
        }
    }
}
