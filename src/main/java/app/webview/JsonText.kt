/*
 * Holds JSON text that is already serialized and builds such values; the singleton objects give
 * fixed literals for true, false, null and an empty object.
 */
package app.webview

import com.squareup.moshi.JsonWriter
import okio.Buffer

class JsonText(private val json: String) : JsonValue {

    companion object JsonValueFactory {

        /**
         * Returns the shared literal objects rather than new instances.
         */
        fun fromBoolean(booleanValue: Boolean): JsonValue {
            if (booleanValue) {
                return TrueValue
            }
            return FalseValue
        }

        fun fromString(stringValue: String): JsonValue {
            // Empty strings skip the writer and are only wrapped in quotes.
            if (stringValue.isEmpty()) {
                return JsonText("\"$stringValue\"")
            }
            // Moshi's writer quotes and escapes the string into the buffer, which is then read
            // back as UTF-8; finally clears the buffer even if writing throws.
            val buffer = Buffer()
            try {
                JsonWriter.of(buffer).value(stringValue)
                return JsonText(buffer.readUtf8())
            } finally {
                buffer.clear()
            }
        }
    }

    object TrueValue: JsonValue {
        override fun toJsonString(): String = "true"
    }

    object FalseValue: JsonValue {
        override fun toJsonString(): String = "false"
    }

    object NullValue: JsonValue {
        override fun toJsonString(): String = "null"
    }

    object EmptyObjectValue: JsonValue {
        override fun toJsonString(): String = "{}"
    }

    /**
     * Returned as given, with no validation.
     */
    override fun toJsonString(): String = json

    override fun toString(): String = toJsonString()
}
