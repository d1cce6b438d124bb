/*
 * Builds the scanner configuration from a calibrator response. parse extracts the raw JSON at
 * config.scanner.strategies, and parseStrategies indexes those raw objects by slug. It then pairs
 * each typed strategy with its raw object to create a ScannerHandling. A response without a
 * scanner object yields null. A scanner without strategies, malformed JSON, a typed strategy with
 * no raw match, or an empty result throws instead.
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

class ScannerConfiguration internal constructor(
    internal val strategies: List<ScannerHandling>
) {
    internal companion object Parser {
        // Looks ahead into the current object without consuming it.
        private fun readSlug(reader: JsonReader): String? {
            reader.peekJson().also { peeker ->
                peeker.beginObject()
                while (peeker.hasNext()) {
                    // Returns on the first slug key. An object without one yields null and is
                    // skipped by the caller.
                    when (peeker.nextName()) {
                        "slug" -> return peeker.nextString()
                        else -> peeker.skipValue()
                    }
                }
            }
            return null
        }

        /**
         * Maps each array element's slug to its raw JSON text. For [{"slug":"a","x":1},{"y":2}],
         * this gives one entry under "a" holding that whole object, and skips the second element.
         * A later duplicate slug overwrites the earlier entry.
         */
        private fun parseStrategyMap(
            strategiesJson: String
        ) = HashMap<String, String>().also { map ->
            val buffer = Buffer().writeUtf8(strategiesJson)
            try {
                JsonReader.of(buffer).also { reader ->
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // readSlug only looks ahead, so the raw read still captures the whole
                        // object, slug included.
                        val slug = readSlug(reader)
                        if (slug != null) {
                            map[slug] = RawJsonAdapter().fromJson(reader).toJsonString()
                        } else {
                            reader.skipValue()
                        }
                    }
                    reader.endArray()
                }
            } catch (e: Exception) {
                throw JsonDataException("unable to read raw scanner strategies", e)
            } finally {
                buffer.clear()
            }
        }

        fun parse(
            scannerConfig: ScannerConfig,
            calibratorResponse: okio.BufferedSource
        ): ScannerConfiguration? {
            val strategies = FieldCapture("strategies")
            val scanner = ObjectFieldSpec("scanner", strategies)
            // The spec chain follows config, then scanner, then strategies, so the capture gets
            // the raw strategies array.
            val path = listOf(
                ObjectFieldSpec("config", scanner)
            )
            JsProperty.extractAll(calibratorResponse, path)
            if (scanner.isMissing()) {
                return null
            }

            val result = strategies.value ?: throwParseError()
            return parseStrategies(scannerConfig.strategies, result)
        }

        fun parseStrategies(
            strategies: List<ScannerConfig.Strategy>,
            strategiesJson: String
        ): ScannerConfiguration {
            val map = parseStrategyMap(strategiesJson)
            val handlings = strategies
                .map {
                    // Each typed strategy needs a raw object with the same slug. Raw objects
                    // without a typed strategy are ignored.
                    val js = map[it.slug] ?: throw IllegalArgumentException("invalid scanner configuration")
                    ScannerHandling.create(it, js)
                }
            if (handlings.isEmpty()) {
                throw IllegalArgumentException("empty scanner configuration")
            }
            return ScannerConfiguration(handlings)
        }

        fun throwParseError(): Nothing {
            throw JsonDataException("unable to parse scanner configuration")
        }
    }
}
