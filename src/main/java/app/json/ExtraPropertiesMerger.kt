package app.json

import android.util.Log
import androidx.annotation.AnyThread
import app.util.CrashLogger
import app.util.describeThrowable
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import okio.Buffer
import okio.blackholeSink

object ExtraPropertiesMerger {
    /**
     * Merges extra properties into a JSON object string.
     *
     * Values of the original json are copied as raw text. Keys that are already present
     * in the json keep their original value and are removed from the extraProperties map.
     * On failure the original json is returned.
     */
    @AnyThread
    fun mergeExtraProperties(json: String, extraProperties: MutableMap<String, Any>): String {
        // An empty map returns json as it is, and the map is left untouched.
        if (extraProperties.isEmpty()) return json

        val output = okio.Buffer()
        val writer = JsonWriter.of(output)
        val input = okio.Buffer().writeUtf8(json)
        val reader = JsonReader.of(input)
        try {
            reader.beginObject()
            writer.beginObject()

            while (reader.hasNext()) {
                val name = reader.nextName()
                val rawValue = okio.Buffer()
                try {
                    // Copies all unread input, starting just after the name (so including the
                    // colon), before the reader consumes the value.
                    rawValue.writeAll(input.peek())
                    // skip the value in the reader, rawValue still holds it with the rest of the input
                    reader.skipValue()
                    if (rawValue.size > 0L) {
                        // This is the number of bytes left after the value. For example, rawValue
                        // of 30 bytes with 20 still unread keeps the first 10, which hold ":" and
                        // the value text.
                        val endOffset = input.peek().readAll(blackholeSink())
                        // cut rawValue down to the text of the skipped value
                        val cursor = rawValue.readAndWriteUnsafe()
                        cursor.resizeBuffer(rawValue.size - endOffset)
                        cursor.buffer?.let { bytes ->
                            val pos = bytes.indexOf(':'.toByte()) + 1
                            val length = bytes.size

                            // if we found ':' and it's not the last byte
                            if (pos > 0 && pos < length) {
                                // skip everything up to and including the colon
                                bytes.skip(pos)
                                // write the rest of the bytes as the raw value
                                writer.name(name)
                                // The value text goes out unparsed, including any whitespace that
                                // followed the colon.
                                writer.value(bytes)

                                // the json already has this key, so its extra property is dropped
                                extraProperties.remove(name)
                            }
                        }
                    }
                } finally {
                    rawValue.clear()
                }
            }

            // now only properties we not removed during iteration remain in the extraProperties
            extraProperties.forEach { (key, value) ->
                writer.name(key)
                // Int and Float are cast to Number to select the Number overload. Any other type
                // is written as its toString() string.
                when (value) {
                    is Int -> writer.value(value as Number)
                    is Long -> writer.value(value)
                    is Float -> writer.value(value as Number)
                    is Double -> writer.value(value)
                    is String -> writer.value(value)
                    is Boolean -> writer.value(value)
                    else -> writer.value(value.toString())
                }
            }
            reader.endObject()
            writer.endObject()
            // readUtf8 runs before the finally block clears output, so the returned text is
            // complete.
            return output.readUtf8()
        } catch (e: Exception) {
            // Failures are only logged, and the method then returns json unchanged. By then
            // extraProperties may already have lost some keys.
            if (CrashLogger.isReportingEnabled()) {
                val logMessage = e.describeThrowable()
                Log.e("Kivora", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $logMessage")
            }
        } finally {
            output.clear()
            input.clear()
        }
        return json
    }
}
