/*
 * Tracks home-screen widget instances and reports their lifecycle, data loading and button clicks
 * as analytics events through a separate Yandex Metrica reporter. syncWidgets compares the widget
 * ids known to AppWidgetManager with the id-to-UUID map in WidgetRepository. It saves the new map
 * and sends remove, create and, if asked, active events for the difference. Every event goes
 * through sendEvent, which activates the reporter on first use and wraps each batch in a resumed
 * and paused session.
 */
package app.widget2

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import app.util.CrashLogger
import app.widget.subscriptions.SubscriptionWidgetIntents
import app.widget.subscriptions.SubscriptionWidgetProvider
import app.build.AppEnvironment
import com.zennolix.android.model.widget.WidgetClickContext
import com.lessy.android.R
import com.yandex.metrica.IReporter
import com.yandex.metrica.ReporterInternalConfig
import com.yandex.metrica.YandexMetricaInternal
import okhttp3.Response
import java.util.Locale
import java.util.UUID

class WidgetReporter(
    private val ctx: Context,
    private val widgetRepository: WidgetRepository
) {
    /**
     * Each type ties a provider class to the Bundle key that marks its extra click arguments in an
     * event intent.
     */
    enum class WidgetType(
        private val widgetClass: Class<*>,
        val eventExtraArgsKey: String
    ) {
        Subscriptions(SubscriptionWidgetProvider::class.java, "SubscriptionsWidgetEventExtraArgs");

        fun getComponentName(ctx: Context) = ComponentName(ctx, widgetClass)

        /**
         * For Subscriptions the extra event fields are built by SubscriptionWidgetIntents from the
         * click bundle.
         */
        fun getEventExtraArgs(eventExtraArgs: Bundle): Map<String, Any> {
            return when (this) {
                Subscriptions -> SubscriptionWidgetIntents.buildClickExtras(eventExtraArgs)
                else -> emptyMap()
            }
        }
    }

    /**
     * metricsStatusName is the value sent under "WidgetStatus" in WidgetIsActive events.
     */
    enum class WidgetStatus(val metricsStatusName: String) {
        NONE(""),
        NO_CONTENT("noContent"),
        CONTENT_LOADED("contentLoaded"),
        CONTENT_LOADING_ERROR("contentLoadingError")
    }

    private val appWidgetManagerLazy = lazy { AppWidgetManager.getInstance(ctx) }
    private val appWidgetManager by appWidgetManagerLazy
    /**
     * The launcher package decides when one resolves, e.g. "com.miui.home" counts as MIUI. Without
     * one, the system property check is used. The result is computed once.
     */
    private val isMiuiLazy = lazy {
        val packageName = ctx.getHomeScreenPackageName()

        when {
            packageName != null -> packageName.startsWith("com.miui.") || packageName.startsWith("com.mi.")
            else -> isMiuiDevice()
        }
    }
    private val isMiui: Boolean
        get() = isMiuiLazy.value
    /**
     * Read and set only inside the synchronized obtainReporter.
     */
    private var metricaActivated: Boolean = false

    /**
     * Pinning is offered only on Oreo or later, when the launcher supports pin requests and the
     * device is not MIUI.
     */
    val isPinSupported: Boolean
        get() = AppEnvironment.checks.isOreoOrLater() &&
            appWidgetManager.isRequestPinAppWidgetSupported && !isMiui

    fun hasWidgets(widgetType: WidgetType): Boolean {
        return getWidgetIds(widgetType).isNotEmpty()
    }

    /**
     * Synchronized so that two threads cannot both activate the reporter. Later calls skip
     * activation and only fetch the reporter for the same key.
     */
    @Synchronized
    private fun obtainReporter(context: Context): IReporter {
        val apiKey = context.getString(R.string.widgetMetricaAppId)
        // activate only once
        if (!metricaActivated) {
            val config = ReporterInternalConfig.newBuilder(apiKey)
                .withSessionTimeout(300)
                .withLogs()
                .build()
            YandexMetricaInternal.activateReporter(context, config)
            metricaActivated = true
        }
        return YandexMetricaInternal.getReporter(context, apiKey)
    }

    fun requestPinWidget(widgetType: WidgetType): Boolean {
        val componentName = widgetType.getComponentName(ctx)
        val manager = appWidgetManager
        // Short-circuits, so requestPinAppWidget is never called when pinning is unsupported; the
        // result is false then.
        return isPinSupported && manager.requestPinAppWidget(componentName, null, null)
    }

    /**
     * Updates saved data for [widgetType] with related widget ids which AppWidgetManager knows about.
     * Also reports removed, created and, if [status] is given, active widgets.
     *
     * @param widgetType the type of widget to sync.
     */
    fun syncWidgets(widgetType: WidgetType, status: WidgetStatus? = null) {
        // Ids that are still present keep their stored UUID, and new ids get a random one. E.g.
        // stored {5:"a", 7:"b"} and system ids [7, 9] give actual {7:"b", 9:new}, deleted {5} and
        // created {9}.
        val oldUuids = widgetRepository.getWidgetInfo(widgetType).uuids
        val systemIds = getWidgetIds(widgetType)
        val actualUuids = mutableMapOf<Int, String>().apply {
            for (id in systemIds) {
                val uuid = oldUuids[id] ?: UUID.randomUUID().toString()
                put(id, uuid)
            }
        }

        val deletedIds = oldUuids.keys - systemIds.toSet()
        val createdIds = systemIds.toSet() - oldUuids.keys
        // The map is saved before any event is sent. isLast then asks AppWidgetManager again
        // instead of using systemIds.
        widgetRepository.updateWidget(widgetType, uuids = actualUuids)

        val isLast = !hasWidgets(widgetType)
        // isFirst is true only when nothing was stored before this sync, and every event in a
        // batch carries the same flag.
        val isFirst = oldUuids.isEmpty()
        deletedIds
            .mapNotNull { id ->
                val uuid = oldUuids[id] ?: return@mapNotNull null
                buildWidgetParams(widgetType, id, uuid).toMutableMap().apply { put("IsLast", isLast) }
            }
            .takeIf { it.isNotEmpty() }
            ?.also { sendEvent(ctx, "WidgetRemove", it) }

        createdIds
            .mapNotNull { id ->
                val uuid = actualUuids[id] ?: return@mapNotNull null
                buildWidgetParams(widgetType, id, uuid).toMutableMap().apply { put("IsFirst", isFirst) }
            }
            .takeIf { it.isNotEmpty() }
            ?.also { sendEvent(ctx, "WidgetCreate", it) }

        // Sent only when a status is passed: one event per current widget, and none if no widgets
        // exist.
        status?.let { destWidgetStatus ->
            actualUuids
                .entries
                .map { (key, uuid) ->
                    buildWidgetParams(widgetType, key, uuid).toMutableMap().apply {
                        put("WidgetStatus", destWidgetStatus.metricsStatusName)
                    }
                }
                .takeIf { it.isNotEmpty() }
                ?.also { sendEvent(ctx, "WidgetIsActive", it) }
        }
    }

    fun reportLoadError(slug: String, exceptionDetails: String, response: Response?) {
        // The URL and status code are added only when a response is given.
        val details = mutableMapOf<String, Any>("slug" to slug, "ExceptionDetails" to exceptionDetails)
        if (response != null) {
            details["Url"] = response.request.url.toString()
            details["StatusCode"] = response.code
        }
        sendEvent(ctx, "TechWidgetDataLoadError", listOf(details))
    }

    fun reportLoadStart(slug: String, reason: String) {
        val details = mapOf("slug" to slug, "reason" to reason)
        sendEvent(ctx, "TechWidgetDataLoadStart", listOf(details))
    }

    fun reportLoaded(slug: String, url: String?) {
        val details = mutableMapOf<String, Any>("slug" to slug)
        if (url != null) {
            details["Url"] = url
        }
        sendEvent(ctx, "TechWidgetDataLoaded", listOf(details))
    }

    fun handleWidgetEvent(intent: Intent) {
        val eventContext = intent.getBundleExtra("WidgetEventContext")
        val eventExtraArgs = intent.getBundleExtra("WidgetEventExtraArgs")

        // The bundle holds the parcelable under the same key. A missing bundle or any other type
        // goes to the else branch, which only logs, and only when crash reporting is enabled.
        when (val clickContext = eventContext?.getParcelable<Parcelable>("WidgetEventContext")) {
            is WidgetClickContext -> {
                reportButtonClick(clickContext, eventExtraArgs)
            }
            else -> {
                if (CrashLogger.isReportingEnabled()) {
                    Log.e(
                        "Lessy",
                        CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name
                            + " Unexpected event context type"
                    )
                }
            }
        }
    }

    /**
     * Reads hidden system properties by reflection. Both MIUI version properties must be
     * non-empty, and any failure counts as not MIUI.
     */
    private fun isMiuiDevice(): Boolean {
        return try {
            @SuppressLint("PrivateApi")
            val properties = Class.forName("android.os.SystemProperties")
            val method = properties.getMethod("get", String::class.java)
            val miuiCodeName = method.invoke(properties, "ro.miui.ui.version.code") as String?
            val miuiName = method.invoke(properties, "ro.miui.ui.version.name") as String?
            (!miuiCodeName.isNullOrEmpty()) && (!miuiName.isNullOrEmpty())
        } catch (e: Throwable) {
            false
        }
    }

    private fun reportButtonClick(clickContext: WidgetClickContext, eventExtraArgs: Bundle?) {
        val details = mutableMapOf<String, Any>(
            "slug" to clickContext.slug,
            "WidgetUUID" to clickContext.widgetUUID,
            "MinWidth" to clickContext.minWidth,
            "MinHeight" to clickContext.minHeight,
            "ButtonSlug" to clickContext.buttonSlug
        )
        // Only the first widget type whose key is in the extras adds fields. putAll can overwrite
        // the base fields with the same names.
        eventExtraArgs?.let {
            for (widgetType in WidgetType.values()) {
                if (it.containsKey(widgetType.eventExtraArgsKey)) {
                    val extra = widgetType.getEventExtraArgs(it)
                    details.putAll(extra)
                    break
                }
            }
        }
        sendEvent(ctx, "WidgetButtonClick", listOf(details))
    }

    /**
     * Each map becomes one event with the same name, all in one session.
     */
    private fun sendEvent(context: Context, eventName: String, events: List<Map<String, Any>>) {
        val reporter = obtainReporter(context)
        reporter.resumeSession()
        events.forEach { reporter.reportEvent(eventName, it) }
        reporter.pauseSession()
    }

    private fun getWidgetIds(widgetType: WidgetType) =
        widgetType.getComponentName(ctx).let { appWidgetManager.getAppWidgetIds(it) }

    private fun buildWidgetParams(type: WidgetType, id: Int, uid: String): Map<String, Any> {
        val data = appWidgetManager.getAppWidgetOptions(id)
        val (minWidth, minHeight) = data.getWidgetSize(ctx)
        // The slug is the lowercase type name, e.g. "subscriptions"; the size comes from
        // getWidgetSize.
        val slug = type.name.toLowerCase(Locale.ROOT)
        return mapOf(
            "slug" to slug,
            "WidgetUUID" to uid,
            "MinWidth" to minWidth,
            "MinHeight" to minHeight
        )
    }

    companion object {
        fun hasWidgetContext(intent: Intent): Boolean {
            // Checks only that the extra is present, not its type.
            return intent.hasExtra("WidgetEventContext")
        }
    }
}
