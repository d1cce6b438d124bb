/*
 * Converts PointDto to and from a JSON object with numeric lat and lng keys, sharing one Double
 * adapter for both. Both keys are required and have no defaults, so fromJson calls the constructor
 * directly. It throws unexpectedNull for a JSON null and missingProperty for an absent key.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PointDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PointDto>() {
    private val options = JsonReader.Options.of("lat", "lng")

    private val doubleAdapter = moshi.adapter<Double>(Double::class.java, emptySet(), "lat")

    override fun fromJson(reader: JsonReader): PointDto {
        // Nullable locals tell "not seen yet" apart from any numeric value, including 0.0.
        var lat: Double? = null
        var lng: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                1 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // lat is checked before lng, so when both keys are absent the error names lat.
        return PointDto(
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lng = lng ?: throw Util.missingProperty("lng", "lng", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PointDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value.lng)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(PointDto)"
}
