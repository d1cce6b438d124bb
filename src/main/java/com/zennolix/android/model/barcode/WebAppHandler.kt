/*
 * Routes a scanned barcode to a configured web app. decode loads the config named at construction
 * and wraps the content, barcode type, strategy JSON and metrics context in a WebAppResult. accept
 * turns that result into a scanner-result message, shows a config web app screen and delivers the
 * message to it. It then reports scans whose context is barcode recognition.
 */
package com.zennolix.android.model.barcode

import app.analytics.AnalyticsTracker
import android.util.Log
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.model.calibrator.WebAppConfig
import com.zennolix.android.model.webapp.WebAppMessageType
import com.zennolix.android.model.webapp.WebAppMessageType.WebAppMessage
import com.zennolix.android.ui.common.base.RootUi
import com.squareup.moshi.JsonWriter
import app.image.getAppComponent
import okio.Buffer
import app.tracking.BarcodeRecognition
import app.tracking.HandlerRecognitionContext
import app.util.CrashLogger
import app.util.describeThrowable
import app.util.writeRawValue
import app.webapp.ConfigWebAppScreen
import app.webapp.WebAppController
import app.webview.JsonText
import app.webview.JsonValue

internal class WebAppHandler(
    private val metrics: AnalyticsTracker,
    private val configs: Configs,
    private val configName: String,
    private val barcodeType: BarcodeType?,
) : BarcodeHandler {

    @MainThread
    override fun accept(acceptResult: Any, parentUi: RootUi): io.reactivex.Completable {
        val ui = parentUi.topBar
        val app = parentUi.activity.getAppComponent()
        val router = app.pricesProvider
        // Any other result type completes at once, with no navigation or message.
        val result = (acceptResult as? WebAppResult) ?: return io.reactivex.Completable.complete()
        val message = result.toMessage()
        val screen = ConfigWebAppScreen().apply {
            configName = result.config.name
        }
        // For a config that is a tab of its own, the screen is shown and the message goes to the top
        // controller's facade. When the top is not a web app with a facade, the message goes by
        // route instead.
        if (app.listsRepository.hasSlug(result.config.name)) {
            ui.presentScreen(screen, "Unknown", true)
            val controller = router.currentController as? WebAppController
            val controllerFacade = controller?.facadeId
            if (controllerFacade == null) app.webAppLoader.sendToConfig(
                screen.routeKey,
                message,
                true
            ) else app.webAppLoader.sendToTag(controllerFacade, message)
        } else {
            // The top screen is replaced by the new one in a single builder transaction, then the
            // message is sent to the screen directly.
            val cmds = router.createBuilder()
            cmds.pop()
            cmds.pushController(screen, "Unknown")
            router.applyBuilder(cmds)
            screen.sendJsMessage(app, message)
        }
        if (result.metricsContext is BarcodeRecognition) {
            metrics.trackScanWithFallback(result.payload, result.metricsContext)
        }
        return io.reactivex.Completable.never()
    }

    @WorkerThread
    override fun decode(
        content: String,
        barcodeType: BarcodeType?,
        strategy: ScannerStrategy,
        metricsContext: HandlerRecognitionContext,
    ): io.reactivex.Single<out Any> {
        // The barcode type passed to the call wins over the one given at construction. With
        // neither, the Single fails without loading the config.
        val resultType = barcodeType ?: this.barcodeType
        ?: return io.reactivex.Single.error(Exception("barcode type is not specified"))
        return configs.loadConfigByName(configName)
            .map { config ->
                WebAppResult(
                    content,
                    config,
                    resultType,
                    JsonText(strategy.json),
                    metricsContext,
                )
            }
            .doOnError { e -> logError(e) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    private fun logError(e: Throwable) {
        // Logs only when crash reporting is enabled, prefixing the class tag and current thread
        // name.
        if (CrashLogger.isReportingEnabled()) {
            val message = "error=${e.describeThrowable()}"
            Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
        }
    }

    /**
     * Carries decode's output into accept. Only payload, config and metricsContext are read from
     * outside.
     */
    internal class WebAppResult(
        val payload: String,
        val config: WebAppConfig,
        private val barcodeType: BarcodeType,
        private val strategy: JsonValue,
        val metricsContext: HandlerRecognitionContext
    ) {

        /**
         * Serializes payload, barcode type name and strategy into one object, for example
         * {"payload":"123","barcodeType":"<name>","strategy":{...}}. The strategy is written as
         * raw JSON, not as a quoted string.
         */
        fun toMessage(): WebAppMessage {
            val buffer = Buffer()
            val json = try {
                JsonWriter.of(buffer).also { writer ->
                    writer.beginObject()
                    writer.name("payload")
                    writer.value(payload)
                    writer.name("barcodeType")
                    writer.value(barcodeType.name)
                    writer.name("strategy")
                    writer.writeRawValue(strategy)
                    writer.endObject()
                }
                // readUtf8 consumes the buffer, so the clear in finally matters only when writing
                // fails.
                buffer.readUtf8()
            } finally {
                buffer.clear()
            }

            return WebAppMessage(
                WebAppMessageType.SCANNER_NEW_RESULT,
                    emptyMap(),
                json
            )
        }
    }
}
