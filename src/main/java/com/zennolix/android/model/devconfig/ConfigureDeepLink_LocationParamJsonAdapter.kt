/*
 * Converts ConfigureDeepLink.LocationParam to and from a JSON object with two Double fields, lat
 * and lng. Unlike the other two adapters it keeps no mask or reflected constructor. Both fields
 * are required, so reading fails if either is absent or null, and writing always emits both.
 */
package com.zennolix.android.model.devconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConfigureDeepLink_LocationParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfigureDeepLink.LocationParam>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng")

    /**
     * One Double adapter serves both coordinates.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "lat")

    override fun fromJson(reader: JsonReader): ConfigureDeepLink.LocationParam {
        var lat: Double? = null
        var lng: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lat",
                    "lat",
                    reader
                )
                1 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lng",
                    "lng",
                    reader
                )
            }
        }
        reader.endObject()
        // missingProperty is thrown only after the whole object is consumed, so an absent key is
        // detected once endObject has run.
        return ConfigureDeepLink.LocationParam(
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lng = lng ?: throw Util.missingProperty("lng", "lng", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConfigureDeepLink.LocationParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.lng)
        writer.endObject()
    }

    override fun toString(): String {
        // 53 is 21 prefix characters, 31 for the class name and 1 for the closing parenthesis.
        return buildString(53) {
            append("GeneratedJsonAdapter(").append("ConfigureDeepLink.LocationParam")
                .append(')')
        }
    }
}
