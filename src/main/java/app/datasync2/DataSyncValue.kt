/*
 * Parses a JSON object into an ordered list of keyed, typed values and writes each value into a
 * DataSyncEditor. parse walks the top-level keys and hands arrays to readList. Scalars map to one
 * subclass each, and all numbers become DoubleField. Each subclass's writeTo calls one editor
 * setter, and ListField writes its items through a list editor. Any unsupported token, or JSON
 * that cannot be read, is rethrown as DataSyncHandlerError.
 */
package app.datasync2

import app.util.NumericHelper
import com.zennolix.android.model.webapp.handler.datasync.DataSyncHandlerError
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.JsonReader
import com.yandex.datasync.internal.model.FieldChangeType
import okio.Buffer
import com.yandex.datasync.DataSyncEditor

/**
 * Внутреннее представление данных, аналогичное представлению на js
 */
sealed class DataSyncValue {
    /**
     * A JSON null holds no value, so it is written by setting the editor's empty flag rather than
     * a typed setter.
     */
    object NullField : DataSyncValue() {
        override fun writeTo(editor: DataSyncEditor) {
            editor.setEmptyValue(true)
        }
    }

    data class StringField(val value: String) : DataSyncValue() {
        override fun writeTo(editor: DataSyncEditor) {
            editor.setString(value)
        }
    }

    /**
     * This is a plain class rather than a data class so that equals can compare values through
     * NumericHelper.approxEqual instead of exactly.
     */
    class DoubleField(val value: Double) : DataSyncValue() {
        override fun writeTo(editor: DataSyncEditor) {
            editor.setDouble(value)
        }

        override fun equals(other: Any?): Boolean =
            this === other || other is DoubleField && NumericHelper.approxEqual(value, other.value)

        // Approximate equality admits no finer hash, so all instances share one hash code.
        override fun hashCode(): Int = DoubleField::class.hashCode()
    }

    data class BooleanField(val value: Boolean) : DataSyncValue() {
        override fun writeTo(editor: DataSyncEditor) {
            editor.setBoolean(value)
        }
    }

    data class ListField(val values: List<DataSyncValue>) : DataSyncValue() {
        override fun writeTo(editor: DataSyncEditor) {
            val listEditor = editor.listEditor()
            // The whole list is marked as a SET change, and then every element writes into the
            // item slot at its own index, so [true, "a"] fills item(0) with a boolean and item(1)
            // with a string.
            listEditor.setChangeType(FieldChangeType.SET)
            values.forEachIndexed { i, value ->
                value.writeTo(listEditor.item(i))
            }
        }
    }

    abstract fun writeTo(editor: DataSyncEditor)

    companion object {
        // The top level must be an object, or beginObject fails with JsonDataException. Pairs keep
        // document order, and a repeated key yields two entries because the result is a list, not
        // a map.
        fun parse(json: String): List<Pair<String, DataSyncValue>> =
            ArrayList<Pair<String, DataSyncValue>>().apply {
                val buffer = Buffer().writeUtf8(json)
                try {
                    val reader = JsonReader.of(buffer)
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val key = reader.nextName()
                        val value = when (reader.peek()) {
                            // skipValue consumes the null token, since NullField carries nothing
                            // that needs to be read.
                            JsonReader.Token.NULL -> NullField.also { reader.skipValue() }
                            JsonReader.Token.STRING -> StringField(reader.nextString())
                            // Integers are read as doubles too, so 3 becomes DoubleField(3.0).
                            JsonReader.Token.NUMBER -> DoubleField(reader.nextDouble())
                            JsonReader.Token.BOOLEAN -> BooleanField(reader.nextBoolean())
                            // Arrays go to readList. A nested object falls through to the throwing
                            // branch with no cause attached.
                            JsonReader.Token.BEGIN_ARRAY -> readList(reader)
                            else -> throw DataSyncHandlerError.fromThrowable(null)
                        }
                        add(key to value)
                    }
                    reader.endObject()
                } catch (e: JsonEncodingException) {
                    throw DataSyncHandlerError.fromThrowable(e)
                } catch (e: JsonDataException) {
                    throw DataSyncHandlerError.fromThrowable(e)
                } finally {
                    // The buffer is cleared on success and on failure alike.
                    buffer.clear()
                }
            }

        // Expects the reader to be positioned on an array. Only scalar elements are accepted, so
        // [[1]] or [{}] throws, and [] yields an empty ListField.
        private fun readList(reader: JsonReader): ListField {
            val list = ArrayList<DataSyncValue>()
            reader.beginArray() // BEGIN_ARRAY
            while (reader.hasNext()) {
                val value = when (reader.peek()) {
                    JsonReader.Token.NULL -> NullField.also { reader.skipValue() }
                    JsonReader.Token.STRING -> StringField(reader.nextString())
                    JsonReader.Token.NUMBER -> DoubleField(reader.nextDouble())
                    JsonReader.Token.BOOLEAN -> BooleanField(reader.nextBoolean())
                    else -> throw DataSyncHandlerError.fromThrowable(null)
                }
                list += value
            }
            reader.endArray() // END_ARRAY
            return ListField(list)
        }
    }
}
