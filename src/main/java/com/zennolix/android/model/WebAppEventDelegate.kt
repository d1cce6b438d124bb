/*
 * Serves user environment values from JSON stored in preferences and falls back to a wrapped
 * UserDataSource for keys the JSON lacks. The private schema builds one typed JS property per
 * UserDataKey and fills them all from the JSON in one pass. Each key's converter then turns its
 * property back into a plain value. The parsed map is cached and rebuilt only when the stored
 * string changes. The bridge merges these values over the wrapped source's params, and
 * EnvironmentJsonStore lets callers read and edit the same per-key values as text and then
 * reserialize them.
 */
package com.zennolix.android.model

import android.util.Log
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.UserDataSource.UserDataKey
import com.zennolix.android.model.webapp.WebAppMessageType
import com.zennolix.android.model.webapp.WebAppMessageType.WebAppMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import app.util.CrashLogger
import app.util.fromJsonString
import app.util.stackTraceString
import webstorage.JsonSerializer
import app.webview.StringProperty
import app.webview.DoubleProperty
import app.webview.FieldCapture
import app.webview.JsProperty
import app.webview.LongListProperty
import app.webview.LongProperty
import app.webview.StringListProperty
import java.util.EnumMap

class WebAppEventDelegate(
    private val environmentInfoProvider: UserDataSource,
    private val prefs: Prefs,
    private val jsonConverter: JsonSerializer
) : UserDataSource {

    /**
     * Both caches are only read and written inside the synchronized loadValues, which keeps the
     * map and the string it came from in step.
     */
    @Volatile private var cachedValues: Map<String, Any>? = null
    @Volatile private var cachedJson: String? = null

    // Parses the stored environment JSON again only when it has changed.
    @Synchronized
    private fun loadValues(): Map<String, Any> {
        val cachedValues = cachedValues
        // A hit needs a map and an equal stored string, so a first call or any edit to the stored
        // JSON leads to a reparse.
        if (cachedValues != null && cachedJson == prefs.enviromentInfo) return cachedValues

        val json = prefs.enviromentInfo
        cachedJson = json

        // An empty stored string gives an empty map, so every key falls back to the wrapped
        // source.
        val values = if (json.isEmpty()) {
            emptyMap<String, Any>()
        } else {
            // Keys whose value couldn't be read are dropped, and the result is keyed by field
            // name, not by enum.
            EnvironmentSchema.parse(json)
                .mapNotNull { (key, value) ->
                    val readValue = value.value
                    if (readValue != null) key.fieldName to readValue else null
                }
                .toMap()
        }
        this.cachedValues = values
        return values
    }

    override fun getValue(item: UserDataKey): Any? {
        // The stored value wins, and the wrapped source is asked only when the field name is
        // absent from the parsed map.
        return loadValues()[item.fieldName] ?: environmentInfoProvider.getValue(item)
    }

    override val bridge: WebAppMessage get() {
        val values = loadValues()
        val fallback = environmentInfoProvider.bridge

        return try {
            // Copying the fallback params first lets stored values replace them key by key, e.g.
            // fallback {a:1, b:2} and stored {b:3} give {a:1, b:3}.
            val map = fallback.params.toMutableMap()
            for ((key, value) in values) {
                map[key] = value
            }

            val bridgeJson = jsonConverter.toJsonMap(map)

            // The merged map is sent as serialized JSON in json, and params is left empty.
            WebAppMessage(
                messageType = WebAppMessageType.ENVIRONMENT_INFO,
                params = emptyMap(),
                json = bridgeJson
            )
        } catch (e: Exception) {
            // If copying or serializing fails, the unmerged bridge from the wrapped source is
            // returned by a second bridge read.
            environmentInfoProvider.bridge
        }
    }

    /**
     * Pairs one key's current value with the converter and property that read and write it; value
     * stays null until parse or setValue fills it.
     */
    private class EnvironmentValue(
        var value: Any? = null,
        val converter: ValueConverter,
        val jsonProperty: JsProperty
    )

    private companion object EnvironmentSchema {

        /**
         * Sets how each key is typed in the JSON, and any key not listed is handled as a string.
         */
        fun converterFor(item: UserDataKey): ValueConverter {
            return when (item) {
                UserDataKey.LOCATED_GEO_ID,
                UserDataKey.SELECTED_CITY_GEO_ID,
                UserDataKey.REAL_ACC -> LongConverter

                UserDataKey.SELECTED_CITY_PATH_ARRAY,
                UserDataKey.LOCATED_PATH_ARRAY -> LongListConverter

                UserDataKey.LAT,
                UserDataKey.LON,
                UserDataKey.REAL_LAT,
                UserDataKey.REAL_LON -> DoubleConverter

                UserDataKey.ABILITIES -> StringListConverter
                UserDataKey.USER_INFO -> MapConverter

                else -> StringConverter
            }
        }

        fun parse(json: String): Map<UserDataKey, EnvironmentValue> {
            val result = EnumMap<UserDataKey, EnvironmentValue>(UserDataKey::class.java)

            // Each property is registered in result as it is built, so fillFrom fills the very
            // objects the map holds.
            val properties = UserDataKey.values().map { key ->
                val converter = converterFor(key)
                val property = converter.createProperty(key)
                result[key] = EnvironmentValue(converter = converter, jsonProperty = property)
                property
            }

            try {
                // A malformed string is only logged, and the loop below still runs, so the result
                // has an entry for every key.
                JsProperty.fillFrom(json, properties)
            } catch (e: Throwable) {
                val logger = CrashLogger
                if (logger.isLoggingEnabled()) {
                    val message = stackTraceString(e)
                    Log.e("Lessy", logger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
                }
            }

            for (jv in result.values) {
                // Each converter casts to its own property type, so a mismatch yields null rather
                // than an exception.
                val readValue = jv.converter.readValue(jv.jsonProperty)
                jv.value = readValue
            }

            return result
        }
    }

    class EnvironmentJsonStore(json: String, private val jsonConverter: JsonSerializer) {
        /**
         * Parsed once at construction, after which setValue edits these entries in memory and
         * toJson3 serializes them.
         */
        private val values = EnvironmentSchema.parse(json)

        fun getValueString(item: UserDataKey): String {
            val value = values[item] ?: throw IllegalArgumentException()
            // A null value formats as an empty string, and lists come out bracketed.
            return value.converter.formatValue(value.value)
        }

        fun setValue(item: UserDataKey, value: String) {
            val itemValue = values[item] ?: throw IllegalArgumentException()
            // An empty string stores null for string and number keys, and so does unparsable text
            // for numbers; toJson3 then leaves that key out.
            itemValue.value = itemValue.converter.parseValue(value)
        }

        fun toJson3() : String {
            return jsonConverter.toJsonMap(
                values
                    .mapNotNull { (key, value) ->
                        val readValue = value.value
                        if (readValue != null) key.fieldName to readValue else null
                    }
                    .toMap()
            )
        }
    }

    private abstract class ValueConverter {
        abstract fun readValue(jsonProperty: JsProperty): Any?
        open fun parseValue(value: String): Any? = value.takeIf { it.isNotEmpty() }
        abstract fun createProperty(item: UserDataKey): JsProperty
        /**
         * An empty string is the text form of null here, since the default parseValue turns it
         * back into null.
         */
        open fun formatValue(value: Any?): String = value?.toString() ?: ""
    }

    private object StringConverter : ValueConverter() {
        override fun readValue(jsonProperty: JsProperty): Any? {
            return (jsonProperty as? StringProperty)?.value
        }

        override fun createProperty(item: UserDataKey): StringProperty {
            return StringProperty(item.fieldName)
        }
    }

    private object LongConverter : ValueConverter() {
        override fun parseValue(value: String): Any? = value.takeIf { it.isNotEmpty() }?.toLongOrNull()

        override fun readValue(jsonProperty: JsProperty): Any? {
            return (jsonProperty as? LongProperty)?.value
        }

        override fun createProperty(item: UserDataKey): LongProperty {
            return LongProperty(item.fieldName)
        }
    }

    private object DoubleConverter : ValueConverter() {
        override fun parseValue(value: String): Any? = value.takeIf { it.isNotEmpty() }?.toDoubleOrNull()

        override fun readValue(jsonProperty: JsProperty): Any? {
            return (jsonProperty as? DoubleProperty)?.value
        }

        override fun createProperty(item: UserDataKey): DoubleProperty {
            return DoubleProperty(item.fieldName)
        }
    }

    private object MapConverter : ValueConverter() {
        private val adapter: JsonAdapter<Map<*, *>> by lazy {
            Moshi.Builder().build().adapter(Map::class.java)
        }

        override fun readValue(jsonProperty: JsProperty): Any? {
            // The field's captured text is decoded by Moshi into a Map.
            return (jsonProperty as? FieldCapture)?.value
                ?.let { adapter.fromJsonString(it) }
        }

        override fun formatValue(value: Any?): String {
            return (value as? Map<*, *>)
                ?.let { adapter.toJson(it) }
                ?: ""
        }

        /**
         * Unlike the base rule, an empty string isn't mapped to null here; the text goes straight
         * to the adapter.
         */
        override fun parseValue(value: String): Any? {
            return adapter.fromJsonString(value)
        }

        override fun createProperty(item: UserDataKey): FieldCapture {
            return FieldCapture(item.fieldName)
        }
    }

    private object StringListConverter : ListConverter() {
        override fun readValue(jsonProperty: JsProperty): Any? {
            // Converted with toList because formatValue formats only a List.
            return (jsonProperty as? StringListProperty)?.value?.toList()
        }

        override fun createProperty(item: UserDataKey): StringListProperty {
            return StringListProperty(item.fieldName)
        }
    }

    private object LongListConverter : ListConverter() {
        override fun readValue(jsonProperty: JsProperty): Any? {
            return (jsonProperty as? LongListProperty)?.value?.toList()
        }

        override fun parseElement(value: String): Any? {
            // Trimming lets the spaced form "[1, 2]" parse, and elements that aren't numbers are
            // dropped.
            return value.trim().toLongOrNull()
        }

        override fun createProperty(item: UserDataKey): LongListProperty {
            return LongListProperty(item.fieldName)
        }
    }

    private abstract class ListConverter : ValueConverter() {

        override fun parseValue(value: String): Any? {
            val json = value.takeIf { it.isNotEmpty() } ?: return null
            // Strips brackets at both ends, then splits on commas, e.g. "[1,2]" gives "1" and "2";
            // for longs, "[]" yields an empty list because the lone empty element fails to parse.
            val result = json.trim('[', ']')
            return result.split(',')
                .mapNotNull { parseElement(it) }
        }

        override fun formatValue(value: Any?): String {
            val list = value as? List<*> ?: return ""
            // Uses a "," separator, e.g. [1, 2] becomes "[1,2]", which
            // LongListConverter reads back as [1, 2].
            return list.joinToString(separator = ",", prefix = "[", postfix = "]")
        }

        /**
         * By default each element is kept as the raw text between commas, spaces included.
         */
        protected open fun parseElement(value: String): Any? {
            return value
        }
    }
}
