/*
 * Converts enum constants to and from their name strings, reading any unlisted string as the given
 * default.
 */
package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

// Reads enum constants by name; unknown names give the default value
class EnumAdapter<T : Enum<*>>(
    private val values: Array<out T>,
    private val default: T
) : JsonAdapter<T>() {

    /**
     * toJson picks a name by ordinal, so values must list every constant in declaration order.
     */
    private val names = Array(values.size) { values[it].name }
    private val options: JsonReader.Options = JsonReader.Options.of(*names)

    override fun fromJson(reader: JsonReader): T {
        val idx = reader.selectString(options)
        return if (idx != -1) values[idx] else reader.run {
            // The unmatched string is consumed before returning default.
            nextString()
            default
        }
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        if (value == null) writer.nullValue() else writer.value(names[value.ordinal])
    }
}
