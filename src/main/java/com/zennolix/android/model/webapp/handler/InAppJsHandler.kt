/*
 * Handles the "ui.showInApp" call from page JavaScript by turning its params into a request
 * context, an InAppDto and an InAppMessage, then showing a dialog for them on the UI thread.
 * Parsing tries the slot-based Params shape first and falls back to ParamsNew; either one yields
 * the Triple that handle destructures. The returned Maybe is a MaybeSubject that the private
 * InAppDialog delegate completes once the user clicks a button or cancels, so the page gets its
 * answer only after user interaction.
 */
package com.zennolix.android.model.webapp.handler

import app.webview.JsonText
import app.analytics.AnalyticsTracker
import android.util.Log
import com.zennolix.android.dto.Counters
import com.zennolix.android.dto.InAppDto
import com.zennolix.android.dto.Promo
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.model.calibrator.WebAppConfig
import com.zennolix.android.ui.dialogs.InAppDelegate
import com.zennolix.android.ui.dialogs.InAppToZennolixDialogMapper
import com.zennolix.android.ui.dialogs.SlugPromoScreen
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import app.inapp2.InAppMessage
import app.inapp2.InAppMetricContext
import app.inapp2.InAppTechMetrics
import app.webview.JsHandler
import app.webview.JsonValue as JsonRepresentable
import app.webview.JsonValue
import app.util.CrashLogger
import app.util.describeThrowable as describe
import io.reactivex.Maybe
import io.reactivex.subjects.MaybeSubject
import app.webapp.PageHolder

class InAppJsHandler(
    moshi: Moshi,
    config: WebAppConfig,
    private val metrics: AnalyticsTracker,
    private val uiDelegate: PageHolder,
    private val activityProvider: MainActivityProvider,
    private val inAppDialogMapper: InAppToZennolixDialogMapper
) : JsHandler {
    private val configName = config.name

    private val techMetrics = InAppTechMetrics(metrics)

    private val paramsAdapter by lazy { moshi.adapter(Params::class.java) }
    private val paramsNewAdapter by lazy { moshi.adapter(ParamsNew::class.java) }

    override val methods: List<String> = listOf("ui.showInApp")

    /**
     * Returns JSON null at once when params are absent, unreadable or incomplete; otherwise it
     * returns a Maybe that stays pending until the dialog reports back. The method argument is not
     * inspected.
     */
    override fun handle(method: String, params: JsonRepresentable?): Maybe<out JsonRepresentable> {
        val context = params
            ?.toJsonString()
            ?.let { json ->
                try {
                    // When Params.toContext returns null, the same JSON is retried as ParamsNew.
                    // For example, {"screenName":"home","inapp":{…}} has no slug, so it falls
                    // through to ParamsNew. Anything thrown by either adapter or either toContext
                    // ends in the catch block.
                    val paramsContext = paramsAdapter.fromJson(json)?.toContext()
                    paramsContext ?: paramsNewAdapter.fromJson(json)?.toContext()
                } catch (error: Throwable) {
                    if (CrashLogger.isLoggingEnabled()) {
                        val message = "Invalid InApp data provided: ${error.describe()}"
                        Log.e(
                            "Lessy",
                            CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message
                        )
                    }
                    // The parse-error metric is sent whether or not logging is enabled.
                    techMetrics.sendParseError(null, json, configName)
                    null
                }
            }

        if (context == null) {
            // A parse failure answers with the same JSON null that a cancelled dialog produces.
            return Maybe.just(JsonText.NullValue)
        }
        val (data, inAppDto, inAppMessage) = context
        // The same metric context goes to both the delegate and the dialog mapper, so both report
        // the same slug, screen, counters and request id.
        val metricParams = InAppMetricContext(
            slug = data.slug,
            designTemplate = inAppMessage.inAppType,
            inAppSource = configName,
            screenName = data.screenName,
            counters = data.counters,
            requestId = data.requestId
        )
        // The subject is returned unfinished, and only InAppDialog callbacks complete it.
        val singleDeferred = MaybeSubject.create<JsonRepresentable>()
        val delegate = InAppDialog(
            inAppMessage = inAppMessage,
            metricContext = metricParams,
            result = singleDeferred,
            metrics = metrics,
            activityProvider = activityProvider
        )
        // Building and showing the dialog are posted to the UI thread, so handle may return before
        // the dialog appears.
        uiDelegate.runOnUi {
            parentUi.toolbar.dialogManager.showDialog(
                inAppDialogMapper.createDialogWithMetrics(
                    screen = SlugPromoScreen(configName, inAppsEnabled = true),
                    inAppDto = inAppDto,
                    inAppContent = inAppMessage,
                    inAppDelegate = delegate,
                    metricContext = metricParams
                )
            )
        }
        return singleDeferred
    }

    @JsonClass(generateAdapter = true)
    class Params(
        val slug: String?,
        val screenName: String?,
        val details: Promo.Slot?
    ) {
        /**
         * Returns null if slug, details or screenName is missing, which lets handle try ParamsNew.
         * If the slot is present but cannot be turned into a DTO or a message, it throws
         * JsonDataException, ParamsNew is never tried, and the call counts as a parse error.
         */
        fun toContext(): Triple<RequestContext, InAppDto, InAppMessage>? {
            val slig = slug ?: return null
            val detailsNotNull = details ?: return null
            val nonNullScreenName = screenName ?: return null

            val inAppDto = InAppDto.fromSlot(detailsNotNull) ?: throw JsonDataException()
            val inAppMessage = InAppMessage.createFromSlot(detailsNotNull) ?: throw JsonDataException()
            return Triple(
                RequestContext(slig, nonNullScreenName, Counters(), null),
                inAppDto,
                inAppMessage
            )
        }
    }

    @JsonClass(generateAdapter = true)
    class ParamsNew(
        val screenName: String?,
        @Json(name = "inapp")
        val inApp: InAppDto,
        val requestId: String?
    ) {
        fun toContext(): Triple<RequestContext, InAppDto, InAppMessage>? {
            val slig = inApp.slug
            val nonNullScreenName = screenName ?: return null
            val inAppMessage = InAppMessage.create(inApp) ?: throw JsonDataException()
            return Triple(
                RequestContext(slig, nonNullScreenName, inApp.counters, requestId),
                inApp,
                inAppMessage
            )
        }
    }

    class RequestContext(
        val slug: String,
        val screenName: String,
        val counters: Counters?,
        val requestId: String?
    )

    /**
     * Writes {"reaction":<value>}, where the value is encoded through JsonText.fromString; for
     * example, "primary" gives {"reaction":"primary"}.
     */
    class ReactionResult(
        private val reaction: String
    ) : JsonRepresentable {
        override fun toJsonString(): String {
            return buildString {
                append('{')
                append(""""reaction"""")
                append(':')
                append(JsonText.fromString(reaction).toJsonString())
                append('}')
            }
        }
    }

    /**
     * Each override runs the base InAppDelegate behaviour first and then completes the shared
     * subject. A MaybeSubject keeps only its first terminal event, so a second callback does not
     * change the result the page receives.
     */
    private class InAppDialog(
        inAppMessage: InAppMessage,
        metricContext: InAppMetricContext,
        private val result: MaybeSubject<JsonRepresentable>,
        metrics: AnalyticsTracker,
        activityProvider: MainActivityProvider
    ) : InAppDelegate(inAppMessage, metricContext, metrics, activityProvider) {
        override fun onSecondaryClick() {
            super.onSecondaryClick()
            result.onSuccess(ReactionResult("secondary"))
        }

        override fun onPrimaryClick() {
            super.onPrimaryClick()
            result.onSuccess(ReactionResult("primary"))
        }

        override fun onCloseClick() {
            super.onCloseClick()
            result.onSuccess(ReactionResult("close"))
        }

        override fun onCancel() {
            super.onCancel()
            result.onSuccess(JsonText.NullValue)
        }
    }
}
