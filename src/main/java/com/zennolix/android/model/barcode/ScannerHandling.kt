/*
 * Turns one typed scanner strategy and its raw JSON into handler bindings. The "auto" strategy
 * keeps no handlers and only an optional fallback. Any other strategy needs a handling array whose
 * entries match the typed handling list one to one, each paired with its raw params object.
 * Validators reject empty required fields by throwing the shared parse error.
 */
package com.zennolix.android.model.barcode

import com.zennolix.android.dto.ScannerConfig
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import app.webview.FieldCapture
import app.webview.JsProperty
import app.webview.ObjectFieldSpec
import app.json.RawJsonAdapter
import okio.Buffer

internal class ScannerHandling(
    val strategy: ScannerConfig.Strategy,
    val handlers: List<HandlerBinding>,
    val fallbackHandler: HandlerBinding?,
    val json: String,
) {
    companion object Factory {
        fun create(
            strategy: ScannerConfig.Strategy,
            json: String,
        ): ScannerHandling {
            // The fallback is built for every strategy first, so an invalid fallback rejects even
            // an auto strategy.
            val fallback = createHandler(strategy, json)
            // Auto is checked without slug or actionText, unlike the full validation below.
            if (strategy.slug == "auto") {
                return ScannerHandling(
                    strategy.validateStrategy(),
                    emptyList(),
                    fallback,
                    json,
                )
            }
            val handling = FieldCapture("handling").also {
                JsProperty.extract(json, it)
            }.value
            val params = handling?.let { parseParams(it) }
            // A missing handling field leaves params null, and control falls through to the parse
            // error at the end.
            if (params != null) {
                // Example: three typed handlers but two raw entries throws here.
                if (params.size != strategy.handling.size) {
                    throw IllegalArgumentException("invalid scanner strategy configuration")
                }
                val handlers = strategy.handling
                    .mapIndexed { i, h ->
                        HandlerBinding(h.validateHandler(), params[i])
                    }
                // Both lists empty passes the size check but is rejected here.
                if (handlers.isEmpty()) {
                    throw IllegalArgumentException("empty scanner strategy handling configuration")
                }
                return ScannerHandling(
                    strategy.validateFullStrategy(),
                    handlers,
                    fallback,
                    json,
                )
            }
            ScannerConfiguration.Parser.throwParseError()
        }

        /**
         * Returns null when there is no fallbackHandling. Otherwise it requires a non-empty slug
         * and handler, and reads fallbackHandling.params from the raw JSON, using an empty string
         * when that is absent.
         */
        private fun createHandler(
            strategy: ScannerConfig.Strategy,
            json: String,
        ): HandlerBinding? {
            strategy.fallbackHandling?.let {
                if (it.slug.isEmpty() || it.handler.isEmpty()) {
                    ScannerConfiguration.Parser.throwParseError()
                }
                val fallbackParams = FieldCapture("params").also {
                    JsProperty.extract(json, ObjectFieldSpec("fallbackHandling", it))
                }.value
                return HandlerBinding(it, fallbackParams ?: "")
            }
            return null
        }

        /**
         * Returns one string per handling entry, in order: the raw params object, or an empty
         * string when params is missing or not an object. Example:
         * [{"params":{"a":1}},{"params":[1]}] gives the raw object, then an empty string. One item
         * per element keeps indexes aligned with the typed handling list.
         */
        private fun parseParams(
            handlingJson: String,
        ) = ArrayList<String>().also { items ->
            val buffer = Buffer().writeUtf8(handlingJson)
            try {
                JsonReader.of(buffer).also { reader ->
                    reader.beginArray()
                    while (reader.hasNext()) {
                        var result = ""
                        reader.beginObject()
                        while (reader.hasNext()) {
                            val name = reader.nextName()
                            val valueType = reader.peek()
                            if (name == "params" && valueType == JsonReader.Token.BEGIN_OBJECT) {
                                result = RawJsonAdapter().fromJson(reader).toJsonString()
                            } else {
                                reader.skipValue()
                            }
                        }
                        reader.endObject()
                        items.add(result)
                    }
                    reader.endArray()
                }
            } catch (e: Exception) {
                throw JsonDataException("unable to read raw scanner handling params", e)
            } finally {
                buffer.clear()
            }
        }

        @Suppress("ComplexCondition")
        private fun ScannerConfig.Strategy.validateStrategy(): ScannerConfig.Strategy {
            if (title.isEmpty() ||
                sight.isEmpty() ||
                iconUrl.isEmpty() ||
                hints == null ||
                help == null
            ) {
                ScannerConfiguration.Parser.throwParseError()
            }
            return this
        }

        private fun ScannerConfig.Strategy.Handler.validateHandler(): ScannerConfig.Strategy.Handler {
            // Handlers need a non-empty barcodeType, regexp and handler.
            if (barcodeType.isEmpty() ||
                regexp.isEmpty() ||
                handler.isEmpty()
            ) {
                ScannerConfiguration.Parser.throwParseError()
            }
            return this
        }

        @Suppress("ComplexCondition")
        private fun ScannerConfig.Strategy.validateFullStrategy(): ScannerConfig.Strategy {
            if (slug.isEmpty() ||
                title.isEmpty() ||
                sight.isEmpty() ||
                iconUrl.isEmpty() ||
                actionText.isEmpty() ||
                hints == null ||
                help == null
            ) {
                ScannerConfiguration.Parser.throwParseError()
            }
            return this
        }
    }
}
