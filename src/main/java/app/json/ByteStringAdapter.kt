/*
 * Converts an okio ByteString to and from a JSON object whose "data" field is an array of byte
 * numbers, so {"data":[1,-1]} reads as two bytes.
 */
package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import okio.ByteString
import okio.ByteString.Companion.toByteString

class ByteStringAdapter : JsonAdapter<ByteString>() {
    override fun fromJson(reader: JsonReader): ByteString? {
        return reader.run {
            // Stays empty when the object has no "data" field; a repeated "data" field replaces
            // the earlier one.
            var result: ByteString? = ByteString.EMPTY

            beginObject()
            while (hasNext()) {
                if (peek() == JsonReader.Token.NAME && nextName() == "data") {
                    val bytes = mutableListOf<Byte>()
                    beginArray()
                    while (hasNext()) {
                        // toByte keeps only the low eight bits, so 255 reads as -1 and 256 as 0.
                        bytes.add(nextInt().toByte())
                    }
                    endArray()
                    result = bytes.toByteArray().toByteString(0, bytes.size)
                    continue
                }

                skipValue()
            }
            endObject()
            result
        }
    }

    override fun toJson(writer: JsonWriter, data: ByteString?) {
        writer.run {
            beginObject()
            name("data")
            beginArray()
            // A null value still writes an empty "data" array, which reads back as an empty
            // ByteString rather than null.
            data?.let {
                for (i in 0 until it.size) {
                    // Each byte is written as a signed number from -128 to 127.
                    value(it[i])
                }
            }
            endArray()
            endObject()
        }
    }
}
