/*
 * Converts MapLocateHandler.Params to and from JSON for Moshi, field by field, using nested
 * adapters for numbers, strings and the range object. fromJson matches names against a prebuilt
 * options table, so each index in its when branches must stay in the same order as the names in
 * options. Every field starts as null and stays null if absent. No field is required here; the
 * checks are left to MapLocateHandler.handle.
 */
package com.zennolix.android.model.webapp.handler

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MapLocateHandler_ParamsJsonAdapter(moshi: Moshi) : JsonAdapter<MapLocateHandler.Params>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng", "radius", "range", "fromScreen")

    /**
     * Shared by lat and lng; the boxed Double type keeps null possible.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "lat")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "radius")

    private val rangeAdapter: JsonAdapter<MapLocateHandler.Params.Range?> = moshi.adapter(MapLocateHandler.Params.Range::class.java, emptySet(), "range")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "fromScreen")

    override fun fromJson(reader: JsonReader): MapLocateHandler.Params? {
        var lat: Double? = null
        var lng: Double? = null
        var radius: Int? = null
        var range: MapLocateHandler.Params.Range? = null
        var fromScreen: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the name's position in options, or -1 for an unlisted name, whose
            // name and value are then both skipped; a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> lat = doubleAdapter.fromJson(reader)
                1 -> lng = doubleAdapter.fromJson(reader)
                2 -> radius = integerAdapter.fromJson(reader)
                3 -> range = rangeAdapter.fromJson(reader)
                4 -> fromScreen = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MapLocateHandler.Params(
            lat = lat,
            lng = lng,
            radius = radius,
            range = range,
            fromScreen = fromScreen
        )
    }

    /**
     * Writes all five names in fixed order, handing null fields to the nested adapters; only the
     * Params itself must not be null.
     */
    override fun toJson(writer: JsonWriter, value: MapLocateHandler.Params?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value.lng)
        writer.name("radius")
        integerAdapter.toJson(writer, value.radius)
        writer.name("range")
        rangeAdapter.toJson(writer, value.range)
        writer.name("fromScreen")
        stringAdapter.toJson(writer, value.fromScreen)
        writer.endObject()
    }

    /**
     * 45 is the exact length of the result: 21 characters for the prefix, 23 for
     * MapLocateHandler.Params and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("MapLocateHandler.Params").append(')')
    }
}
