/*
 * Keeps one JSON object of web-app settings in prefs.webAppConfigPrefs and edits it key by key.
 * Each public call reads the stored text, or defaultJson when none is stored, parses the top level
 * into an ordered map, changes it and writes the whole object back. Nested objects and arrays pass
 * through unchanged as raw JsonText. The isDebug key is guarded: remove skips it, put takes only a
 * boolean for it, saveJson adds it when absent and getAll hides it.
 */
package app.prilanix

import android.util.Log
import app.util.CrashLogger
import app.util.stackTraceString
import app.util.writeRawValue
import app.webview.JsonText
import app.webview.JsonValue
import com.zennolix.android.data.Prefs
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import okio.Buffer
import okio.blackholeSink
import java.math.BigDecimal

class PrilaNixStore(
    private val isDev: Boolean,
    private val prefs: Prefs,
) {
    val defaultJson = """{"isDebug":$isDev}"""

    fun remove(name: String) {
        if (name == "isDebug") return
        val map = parseJsonObject(getJson())
        map.remove(name)
        saveJson(toJson(map))
    }

    fun setDebug(value: Boolean) {
        val map = parseJsonObject(getJson())
        map["isDebug"] = value
        prefs.webAppConfigPrefs = toJson(map)
    }

    fun saveJson(value: String) {
        var json = value
        val map = parseJsonObject(json)
        // An object without isDebug gets it appended with the isDev value, so on a dev build
        // {"a":1} is stored as {"a":1,"isDebug":true}.
        if (!map.containsKey("isDebug")) {
            map["isDebug"] = isDev
            json = toJson(map)
        }
        prefs.webAppConfigPrefs = json
    }

    fun put(name: String, text: String) {
        val value = parseValue(text)
        if (name == "isDebug" && value !is Boolean) {
            return
        }
        val map = parseJsonObject(getJson())
        map[name] = value
        saveJson(toJson(map))
    }

    fun getJson(): String {
        val value = prefs.webAppConfigPrefs
        if (value.isNullOrEmpty()) {
            return defaultJson
        }
        return value
    }

    fun getAll(): MutableMap<String, Any?> {
        val map = parseJsonObject(getJson())
        map.remove("isDebug")
        return map
    }

    fun isDebug(): Boolean {
        val map = parseJsonObject(getJson())
        return map["isDebug"] == true
    }

    // IN
    private fun parseValue(text: String): Any? {
        // Keywords match in any case, so "TRUE" gives true. "42" and "1e3" give the Longs 42 and
        // 1000, "1.5" gives a Double, and any other text is kept as given, original case included.
        val lower = text.lowercase()
        return when {
            lower == "null" -> null

            lower == "true" -> true
            lower == "false" -> false

            isExactLong(lower) -> BigDecimal(lower).longValueExact()

            lower.toDoubleOrNull() != null -> lower.toDoubleOrNull()

            else -> text
        }
    }

    // a failed check is logged and treated as "not a long"
    private fun isExactLong(text: String): Boolean {
        return try {
            BigDecimal(text).longValueExact()
            true
        } catch (e: Throwable) {
            if (CrashLogger.isLoggingEnabled()) {
                Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + stackTraceString(e))
            }
            false
        }
    }

    private fun readNumber(reader: JsonReader): Number {
        return try {
            // The long is tried on a peeked copy, so a failure leaves the real reader still at the
            // number. For example, 3 is skipped and returned as a Long, while 2.5 or a value past
            // the long range throws and is read again as a Double.
            val number = reader.peekJson()
                .nextLong()
            number.toLong()
            reader.skipValue()
            number
        } catch (e: JsonDataException) {
            reader.nextDouble()
        }
    }

    /**
     * The reader already took the opening bracket from buffer when it peeked, so it is written
     * back first and then all unread bytes are copied. After skipValue, the bytes still left are
     * cut off. For {"a":[1,2],"b":true}, raw holds [1,2],"b":true} (15 bytes), 10 bytes remain,
     * and the first 5 give [1,2].
     */
    private fun readRawValue(reader: JsonReader, buffer: Buffer, nextToken: JsonReader.Token): JsonValue {
        val raw = Buffer()

        try {
            writeOpenToken(raw, nextToken)
            raw.writeAll(buffer.peek())

            reader.skipValue()

            if (raw.size < 1L) {
                throw JsonDataException("raw value is empty")
            }

            val offset = buffer.peek()
                .readAll(blackholeSink())

            val value = raw.readUtf8(raw.size - offset)
            return JsonText(value)
        } finally {
            raw.clear()
        }
    }

    private fun parseJsonObject(json: String): MutableMap<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        val buffer = Buffer().writeUtf8(json)
        try {
            val reader = JsonReader.of(buffer)
            // Stored text whose top level is not an object makes beginObject throw, and the
            // exception reaches the public caller.
            reader.beginObject()

            while (reader.hasNext()) {
                val key = reader.nextName()
                val value: Any? = when (val token = reader.peek()) {
                    JsonReader.Token.NULL -> {
                        map[key] = null
                        reader.skipValue()
                        continue
                    }

                    JsonReader.Token.NUMBER -> readNumber(reader)
                    JsonReader.Token.STRING -> reader.nextString()
                    JsonReader.Token.BOOLEAN -> reader.nextBoolean()
                    else -> readRawValue(reader, buffer, token)
                }

                // A repeated key keeps its first position but takes the last value, so saving
                // keeps only the last one.
                map[key] = value
            }
            reader.endObject()
        } finally {
            buffer.clear()
        }
        return map
    }

    // OUT
    private fun toJson(properties: Map<String, Any?>): String {
        val buffer = Buffer()
        try {
            val writer = JsonWriter.of(buffer)
            // Otherwise Moshi drops a name whose value is null, and keys set to null would vanish
            // on save.
            writer.setSerializeNulls(true)
            writer.beginObject()

            for ((key, value) in properties) {
                writer.name(key)
                when (value) {
                    null -> writer.nullValue()
                    is Long -> writer.value(value)
                    is Double -> writer.value(value)
                    is String -> writer.value(value)
                    is Boolean -> writer.value(value)
                    is JsonValue -> {
                        writer.writeRawValue(value)
                    }

                    else -> {
                        error("unexpected value type: ${value::class.java}")
                    }
                }
            }
            writer.endObject()
            return buffer.readUtf8()
        } finally {
            buffer.clear()
        }
    }

    /**
     * Only the two opening tokens write a byte ('{' or '['); any other token writes nothing.
     */
    private fun writeOpenToken(buffer: Buffer, token: JsonReader.Token) {
        when (token) {
            JsonReader.Token.BEGIN_OBJECT -> '{'
            JsonReader.Token.BEGIN_ARRAY -> '['
            else -> null
        }
            ?.let(Char::code)
            ?.let(buffer::writeByte)
    }
}
