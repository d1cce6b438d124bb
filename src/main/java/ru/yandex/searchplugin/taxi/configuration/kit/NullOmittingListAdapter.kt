/*
 * Reads a JSON array one element at a time with another adapter. Elements that fail to parse or
 * read as null are dropped; writing is not supported.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class NullOmittingListAdapter<E>(private val impl: JsonAdapter<E>) : JsonAdapter<List<E>>() {
    override fun toJson(writer: JsonWriter, list: List<E>?) {
        throw IllegalStateException("The operation is not supported")
    }

    override fun fromJson(reader: JsonReader): List<E>? {
        val result = ArrayList<E>()
        reader.beginArray()
        while (reader.hasNext()) {
            val item = try {
                // peekJson reads from a copy, so a failure partway through an element leaves the
                // main reader at its start, and skipValue then moves past the element either way.
                impl.fromJson(reader.peekJson())
            } catch (e: JsonDataException) {
                null
            }
            reader.skipValue()
            if (item != null) {
                result.add(item)
            }
        }
        reader.endArray()
        // An array such as [] or [null, bad] gives null, not an empty list.
        return result.takeUnless(List<E>::isEmpty)
    }
}
