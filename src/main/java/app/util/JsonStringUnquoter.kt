package app.util

import com.squareup.moshi.JsonWriter
import okio.Buffer

/**
 * Writes a string as a JSON string value and returns it without the surrounding quotes.
 *
 * Not thread-safe: a single buffer and writer are shared between calls.
 */
class JsonStringUnquoter {
    private val buffer = Buffer()
    private val reader = JsonWriter.of(buffer)
        .apply { setLenient(true) }

    fun unquote(input: String): String {
        // Empty input returns at once without touching the buffer.
        if (input.isEmpty()) {
            return input
        }
        reader.value(input)
        // readUtf8 drains the buffer, so each call starts from an empty buffer.
        val string = buffer.readUtf8()
        // Results of two characters or fewer are returned exactly as written.
        return if (string.length > 2) {
            string.substring(1, string.lastIndex)
        } else {
            string
        }
    }
}
