/*
 * Converts PubSubMessage.Geolocation to and from a JSON object holding lat and lng numbers. Both
 * fields are required and have no defaults, so fromJson needs no mask and no reflective
 * constructor. An explicit null fails while the value is read, and a missing key fails when the
 * object is built.
 */
package com.zennolix.android.model.webapp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PubSubMessage_GeolocationJsonAdapter(moshi: Moshi) : JsonAdapter<PubSubMessage.Geolocation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng")

    /**
     * Non-null Double adapter used for both coordinates.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "lat")

    override fun toString(): String = StringBuilder(47).append("GeneratedJsonAdapter(").append("PubSubMessage.Geolocation").append(')').toString()

    override fun fromJson(reader: JsonReader): PubSubMessage.Geolocation {
        reader.beginObject()
        var lat: Double? = null
        var lng: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that appears more than once keeps its last value, because each read
                // overwrites the variable.
                0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                1 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
            }
        }
        reader.endObject()
        // The properties are checked in order, so when both keys are missing the error names lat.
        return PubSubMessage.Geolocation(
                lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
                lng = lng ?: throw Util.missingProperty("lng", "lng", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PubSubMessage.Geolocation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        this.doubleAdapter.toJson(writer, value.lat)
        writer.name("lng")
        this.doubleAdapter.toJson(writer, value.lng)
        writer.endObject()
    }
}
