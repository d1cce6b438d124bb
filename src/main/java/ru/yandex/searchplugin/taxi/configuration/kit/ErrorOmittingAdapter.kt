/*
 * Wraps another adapter so that a JsonDataException while reading yields null instead of failing
 * the whole parse; writing is not supported.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class ErrorOmittingAdapter<T>(private val impl: JsonAdapter<T>) : JsonAdapter<T>() {
    override fun toJson(writer: JsonWriter, value: T?) {
        throw IllegalStateException("The operation is not supported")
    }

    override fun fromJson(reader: JsonReader): T? {
        return try {
            impl.fromJson(reader)
        } catch (e: JsonDataException) {
            val message = e.message
            // unless a required value was missing, skip the rest of the current object
            if (message == null || !message.contains("Required value")) {
                // This assumes the failure happened inside an object. The remaining name-value
                // pairs are skipped and endObject closes the object, so the enclosing parse
                // resumes after it.
                while (reader.hasNext()) {
                    reader.skipName()
                    reader.skipValue()
                }
                reader.endObject()
            }
            null
        }
    }
}
