/*
 * Handles the "ui.scanner" web-app call: it checks and parses the 'strategies' parameter into a
 * ScannerConfiguration, opens a barcode reader on the UI thread, and hands back a MaybeSubject
 * that later carries either the scan result as JSON or a JsHandlerError. ScanResultObserver is
 * both the reader controller's observer and the screen's result consumer. It keeps the latest
 * ScanRequest from onNext and settles the subject when the flow completes, fails, is disposed or a
 * navigation result arrives. Parsing runs before any UI work, so bad input fails without opening
 * the scanner.
 */
package com.zennolix.android.model.webapp.handler.barcode

import androidx.annotation.MainThread
import app.analytics.ScanError
import com.zennolix.android.dto.ScannerConfig
import com.zennolix.android.model.barcode.BarcodeHandler
import com.zennolix.android.model.barcode.ScanRequest
import com.zennolix.android.model.barcode.ScannerConfiguration
import com.zennolix.android.model.barcode.ScannerHandlerObserverException
import com.zennolix.android.model.webapp.MainThreadConsumer
import com.zennolix.android.model.webapp.handler.BaseHandler
import com.zennolix.android.model.webapp.handler.JsHandlerError
import com.zennolix.android.ui.barcodereader.BarcodeReaderController
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.image.getAppComponent
import app.webview.JsonValue as JsonRepresentable
import app.webview.JsonText
import okio.Buffer
import app.webview.StringProperty
import app.webview.FieldCapture
import app.webview.JsProperty
import app.util.describeThrowable
import app.util.writeRawValue
import app.webapp.PageHolder
import app.webapp.WebAppScreen
import io.reactivex.observers.DefaultObserver

class BarcodeScannerHandler(moshi: Moshi, private val uiDelegate: PageHolder) :
        BaseHandler<BarcodeScannerHandler.ScannerParams>("ui.scanner", { BarcodeScannerHandler.ScannerParams() }) {
    // The adapter is built lazily, on the first parse rather than when the handler is constructed.
    private val strategiesAdapterHolder = lazy {
        moshi.adapter<List<ScannerConfig.Strategy>>(Types.newParameterizedType(List::class.java, ScannerConfig.Strategy::class.java))
    }
    private val strategiesAdapter: JsonAdapter<List<ScannerConfig.Strategy>>
        get() = strategiesAdapterHolder.value

    private fun parseStrategies(strategiesJson: String): ScannerConfiguration =
            try {
                // A body that parses to JSON null is rejected like malformed input. Any failure
                // here, including from ScannerConfiguration.parseStrategies, surfaces as DataError
                // with the original exception kept as its cause.
                strategiesAdapter.fromJson(strategiesJson)?.let { strategies -> ScannerConfiguration.parseStrategies(strategies, strategiesJson) } ?: throw JsonDataException()
            } catch (e: Throwable) {
                throw JsHandlerError("DataError", "Invalid data provided").apply { initCause(e) }
            }

    @MainThread
    private fun showScanner(screen: WebAppScreen, strategies: ScannerConfiguration, subject: io.reactivex.subjects.MaybeSubject<JsonRepresentable>, from: String?) {
        val component = screen.parentUi.activity.getAppComponent()
        // The observer is set as the screen's result consumer before the controller is pushed, so
        // returning from the reader (accept) settles the subject even if the controller never
        // calls onComplete.
        val controller = BarcodeReaderController(strategies, ScanResultObserver(subject).also { screen.webAppController.setResultConsumer(it) })
        // Falls back to "Unknown" when the page sent no fromScreen.
        component.pricesProvider.pushController(controller, from ?: "Unknown")
    }

    // A parameter parsing failure gets the same DataError as malformed strategies JSON, with the
    // original exception kept as the cause.
    override fun onParseParamsError(method: String, e: Throwable): Exception =
            JsHandlerError("DataError", "Invalid data provided").apply { initCause(e) }

    override fun createResult(method: String, params: ScannerParams?): io.reactivex.Maybe<out JsonRepresentable> =
            try {
                val strategiesJson = params?.strategies?.value
                // Both a null params object and a missing strategies value end here; the throw is
                // caught below and returned as Maybe.error instead of escaping to the caller.
                if (params == null || strategiesJson == null) {
                    throw JsHandlerError("DataError", "Required parameter 'strategies' is missing")
                }
                val fromScreen = params.fromScreen.value
                val strategies = parseStrategies(strategiesJson)
                // The subject is returned at once, while showScanner runs later through runOnUi;
                // inside that block `this` is the WebAppScreen.
                val subject = io.reactivex.subjects.MaybeSubject.create<JsonRepresentable>()
                uiDelegate.runOnUi {
                    showScanner(
                            screen = this,
                            strategies = strategies,
                            subject = subject,
                            from = fromScreen
                    )
                }
                subject
            } catch (e: JsHandlerError) {
                io.reactivex.Maybe.error<JsonRepresentable>(e)
            } catch (e: Throwable) {
                io.reactivex.Maybe.error<JsonRepresentable>(JsHandlerError("UnknownError", e.describeThrowable()).initCause(e))
            }

    class ScannerParams : BaseHandler.HandlerParams {
        val strategies = FieldCapture("strategies")
        val fromScreen = StringProperty("fromScreen")

        override val properties: List<JsProperty> = listOf(strategies, fromScreen)
    }

    // Turns the reader's stream of ScanRequest values into one outcome on the subject. Whichever
    // of onComplete, onError, dispose or accept arrives first decides that outcome.
    private class ScanResultObserver(
            private val subject: io.reactivex.subjects.MaybeSubject<JsonRepresentable>
    ) : DefaultObserver<ScanRequest>(), MainThreadConsumer {
        @Volatile
        private var lastResult: ScanRequest? = null

        /**
         * Any navigation result, whatever its value, ends the wait and uses the last stored scan.
         */
        override fun accept(navigationResult: Any?) {
            emitResult(null)
        }

        override fun dispose() {
            emitResult(null)
        }

        /**
         * There is no separate disposed flag; "disposed" means the subject already holds a value
         * or an error.
         */
        override fun isDisposed(): Boolean {
            return subject.hasValue() || subject.hasThrowable()
        }

        override fun onComplete() {
            emitResult(null)
        }

        override fun onError(e: Throwable) {
            emitResult(e)
        }

        /**
         * Only the latest result is kept, because each call overwrites the previous one. After the
         * subject is settled, dispose() only reaches the early return in emitResult.
         */
        override fun onNext(result: ScanRequest) {
            if (isDisposed()) {
                dispose()
            } else {
                lastResult = result
            }
        }

        /** Отдаёт в subject JSON результата сканирования или ошибку. */
        private fun emitResult(e: Throwable?) {
            // This guard ensures the subject is settled at most once.
            if (isDisposed()) return
            val result = lastResult
            // A stored Self result wins even when e is non-null, so a later error does not replace
            // a scan that was already captured.
            if (result != null && result.handlerType == BarcodeHandler.HandlerType.Self) {
                // Produces {"result":{"payload":content,"strategy":raw json,"inputType":name}};
                // barcodeType and handlerSlug are added only when they are non-null.
                val buffer = Buffer()
                val json = try {
                    JsonWriter.of(buffer).use { writer ->
                        writer.beginObject()
                        writer.name("result")
                        writer.beginObject()
                        writer.name("payload")
                        writer.value(result.content)
                        result.barcodeType?.let { barcodeType ->
                            writer.name("barcodeType")
                            writer.value(barcodeType.name)
                        }
                        writer.name("strategy")
                        // Written unescaped, so strategy.json must itself be valid JSON text.
                        writer.writeRawValue(JsonText(result.strategy.json))
                        result.metricsContext.handler?.let { handlerSlug ->
                            writer.name("handlerSlug")
                            writer.value(handlerSlug)
                        }
                        writer.name("inputType")
                        writer.value(result.metricsContext.inputType.inputName)
                        writer.endObject()
                        writer.endObject()
                    }
                    buffer.readUtf8()
                } finally {
                    // readUtf8 has already drained the buffer on success; the clear in finally
                    // matters when the writer throws partway through.
                    buffer.clear()
                }
                subject.onSuccess(JsonText(json))
                return
            }
            // The order of the branches matters. An observer exception is mapped by its errorType,
            // another error becomes UnknownError, a stored result that is not Self gives
            // ScannerNoSelfHandler, and completing with no onNext gives ScannerNoCode.
            subject.onError(when {
                e is ScannerHandlerObserverException -> toHandlerError(e.errorType)
                e != null -> JsHandlerError("UnknownError", e.describeThrowable()).initCause(e)
                result != null -> JsHandlerError("ScannerNoSelfHandler", "No handler")
                else -> JsHandlerError("ScannerNoCode", "No result")
            })
        }

        private fun toHandlerError(errorType: ScanError?): JsHandlerError =
                when (errorType) {
                    // A null errorType or any unlisted one falls through to UnknownError.
                    ScanError.CameraAccessError -> JsHandlerError("CameraAccessError", "Camera permission denied")
                    ScanError.CameraError -> JsHandlerError("CameraError", "Camera initialization error")
                    else -> JsHandlerError("UnknownError", "Unexpected result")
                }
    }
}
