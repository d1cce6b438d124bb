/*
 * Writes a DataRecord's fields as one JSON object through a Moshi JsonWriter, with nulls included.
 * LIST fields become arrays, DATETIME fields become GMT strings, doubles judged whole by
 * NumericHelper are written as integers, and unsupported types throw.
 */
package app.datasync

import com.squareup.moshi.JsonWriter
import com.yandex.datasync.Datatype
import datasync.data.DataRecord
import datasync.data.FieldValue
import app.util.NumericHelper
import okio.Buffer
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Example: epoch zero formats in GMT as 1970-01-01T00:00:00.000+0000.
 */
private const val DATE_FORMAT_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"

class SnapshotWriter(private val writer: JsonWriter) {

    // Formatter for DATETIME fields, in GMT
    private val dateFormat = lazy {
        val millisecondsOffset = TimeZone.getTimeZone("GMT+0")
        val simpleDateFormat = SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.US)
        simpleDateFormat.timeZone = millisecondsOffset
        simpleDateFormat
    }

    constructor(buffer: Buffer) : this(JsonWriter.of(buffer))

    init {
        // Without this, JsonWriter drops a name whose value is null, which would lose NULL fields
        // and missing dates.
        writer.setSerializeNulls(true)
    }

    private fun writeValue(writer: JsonWriter, field: FieldValue) {
        val fieldType = field.datatype
        when (fieldType) {
            Datatype.BOOLEAN -> writer.value(field.asBoolean())
            Datatype.DATETIME ->
                if (field.date?.let { writer.value(dateFormat().format(it)) } == null) {
                    writer.nullValue()
                }
            Datatype.NULL -> writer.nullValue()
            Datatype.INTEGER -> writer.value(field.asInt())
            Datatype.DOUBLE -> writeDouble(writer, field.asDouble())
            Datatype.STRING -> writer.value(field.asString())
            Datatype.BINARY -> writer.value(field.valueDto.binaryValue)
            else -> throw Exception("unexpected value: ${fieldType.name}")
        }
    }

    private fun writeList(writer: JsonWriter, field: FieldValue) {
        writer.beginArray()
        // Elements go through writeValue, which has no LIST branch, so a nested list throws.
        with(field.valuesList) {
            for (index in 0 until size) {
                val value = getValue(index)
                writeValue(writer, value)
            }
        }
        writer.endArray()
    }

    // Uses the long form when the helper finds it equal to the double
    private fun writeDouble(writer: JsonWriter, value: Double) {
        // Example: 3.0 truncates to 3 and is written as 3; 3.5 also truncates to 3, and if the
        // helper finds them unequal, 3.5 is written.
        val longValue = value.toLong()
        if (NumericHelper.approxEqual(longValue.toDouble(), value)) {
            writer.value(longValue)
        } else {
            writer.value(value)
        }
    }

    private fun dateFormat(): DateFormat = dateFormat.value

    fun writeRecord(record: DataRecord) {
        writer.beginObject()

        record.fieldNames.forEach { name ->
            val value = record.getField(name) ?: return@forEach
            writer.name(name)
            val type = value.datatype
            if (type == Datatype.LIST) {
                writeList(writer, value)
            } else {
                writeValue(writer, value)
            }
        }

        writer.endObject()
    }
}
