package app.json

import app.util.writeRawValue
import app.webview.JsonText
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Читает значение JSON как сырой текст и записывает его обратно без преобразований.
 */
class RawJsonAdapter : JsonAdapter<JsonText>() {
    /**
     * nextSource gives the complete next value, nested content included, and its text is kept
     * exactly as read.
     */
    override fun fromJson(reader: JsonReader): JsonText {
        return JsonText(reader.nextSource().use { it.readUtf8() })
    }

    override fun toJson(writer: JsonWriter, value: JsonText?) {
        // A null JsonText is written as JSON null. Any other value is written as raw text,
        // unchecked.
        if (value == null) writer.nullValue()
        else writer.writeRawValue(value)
    }
}
