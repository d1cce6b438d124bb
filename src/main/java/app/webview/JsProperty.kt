package app.webview

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import okio.Buffer
import okio.BufferedSource
import java.math.BigDecimal

/**
 * One named field of a JSON object that a bridge call or a config carries. A list of properties
 * is filled in one pass over the object: each reads its own field, other fields are skipped.
 * Every parse clears the values first, so a reused property never keeps an earlier call's value.
 */
abstract class JsProperty(val name: String) {

    /**
     * False until the field is met in the parsed object.
     */
    var isPresent: Boolean = false
        private set

    fun isMissing(): Boolean = !isPresent

    protected abstract fun read(reader: JsonReader)

    protected open fun clear() {
        isPresent = false
    }

    internal fun readField(reader: JsonReader) {
        isPresent = true
        read(reader)
    }

    internal fun reset() = clear()

    companion object {

        /**
         * Fills [properties] from the JSON object [json]. Malformed JSON or a value of the wrong
         * type throws, so callers can answer with an invalid-params error.
         */
        fun parse(json: String, properties: List<JsProperty>) = parse(Buffer().writeUtf8(json), properties)

        fun parse(source: BufferedSource, properties: List<JsProperty>) {
            readObject(JsonReader.of(source), properties)
        }

        fun validate(json: String, properties: List<JsProperty>) = parse(json, properties)

        fun fillFrom(json: String, properties: List<JsProperty>) = parse(json, properties)

        fun extract(json: String, vararg properties: JsProperty) = parse(json, properties.asList())

        fun extractAll(source: BufferedSource, properties: List<JsProperty>) = parse(source, properties)

        fun applyOrThrow(json: String, vararg properties: JsProperty) = parse(json, properties.asList())

        internal fun readObject(reader: JsonReader, properties: List<JsProperty>) {
            properties.forEach { it.reset() }
            reader.beginObject()
            while (reader.hasNext()) {
                val field = reader.nextName()
                val property = properties.firstOrNull { it.name == field }
                if (property == null) {
                    reader.skipValue()
                } else {
                    property.readField(reader)
                }
            }
            reader.endObject()
        }
    }
}

/**
 * A property holding one value; a JSON null leaves the value null.
 */
abstract class JsValueProperty<T : Any>(name: String) : JsProperty(name) {
    var value: T? = null
        private set

    protected abstract fun readValue(reader: JsonReader): T

    override fun read(reader: JsonReader) {
        value = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<T>() else readValue(reader)
    }

    override fun clear() {
        super.clear()
        value = null
    }
}

/**
 * A string field. A number is taken in its written form, e.g. 42 gives "42".
 */
class StringProperty(name: String) : JsValueProperty<String>(name) {
    override fun readValue(reader: JsonReader): String = when (reader.peek()) {
        JsonReader.Token.STRING, JsonReader.Token.NUMBER -> reader.nextString()
        else -> throw JsonDataException("Expected a string for '$name' at ${reader.path}")
    }
}

class BooleanProperty(name: String) : JsValueProperty<Boolean>(name) {
    override fun readValue(reader: JsonReader): Boolean = reader.nextBoolean()
}

class LongProperty(name: String) : JsValueProperty<Long>(name) {
    override fun readValue(reader: JsonReader): Long = reader.nextLong()
}

class DoubleProperty(name: String) : JsValueProperty<Double>(name) {
    override fun readValue(reader: JsonReader): Double = reader.nextDouble()
}

class StringListProperty(name: String) : JsValueProperty<List<String>>(name) {
    override fun readValue(reader: JsonReader): List<String> = readList(reader) { it.nextString() }
}

class LongListProperty(name: String) : JsValueProperty<List<Long>>(name) {
    override fun readValue(reader: JsonReader): List<Long> = readList(reader) { it.nextLong() }
}

private fun <T> readList(reader: JsonReader, readElement: (JsonReader) -> T): List<T> {
    val list = mutableListOf<T>()
    reader.beginArray()
    while (reader.hasNext()) {
        list += readElement(reader)
    }
    reader.endArray()
    return list
}

/**
 * Keeps a field's value of any type as its JSON text, for a later parse by its own adapter.
 */
class FieldCapture(name: String) : JsValueProperty<String>(name) {
    override fun readValue(reader: JsonReader): String {
        val buffer = Buffer()
        copyValue(reader, JsonWriter.of(buffer))
        return buffer.readUtf8()
    }

    private fun copyValue(reader: JsonReader, writer: JsonWriter) {
        when (reader.peek()) {
            JsonReader.Token.BEGIN_OBJECT -> {
                reader.beginObject()
                writer.beginObject()
                while (reader.hasNext()) {
                    writer.name(reader.nextName())
                    copyValue(reader, writer)
                }
                reader.endObject()
                writer.endObject()
            }
            JsonReader.Token.BEGIN_ARRAY -> {
                reader.beginArray()
                writer.beginArray()
                while (reader.hasNext()) {
                    copyValue(reader, writer)
                }
                reader.endArray()
                writer.endArray()
            }
            JsonReader.Token.STRING -> writer.value(reader.nextString())
            JsonReader.Token.NUMBER -> writer.value(BigDecimal(reader.nextString()))
            JsonReader.Token.BOOLEAN -> writer.value(reader.nextBoolean())
            JsonReader.Token.NULL -> {
                reader.nextNull<Any>()
                writer.nullValue()
            }
            else -> throw JsonDataException("Unexpected ${reader.peek()} at ${reader.path}")
        }
    }
}

/**
 * A nested object whose own fields are read into [properties].
 */
class ObjectFieldSpec(name: String, vararg properties: JsProperty) : JsProperty(name) {
    private val properties = properties.asList()

    override fun read(reader: JsonReader) {
        if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull<Any>()
        } else {
            JsProperty.readObject(reader, properties)
        }
    }

    override fun clear() {
        super.clear()
        properties.forEach { it.reset() }
    }
}
