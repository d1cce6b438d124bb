/*
 * Converts JSON objects holding lat and lon to SearchLocationInfo.ShopPosition and back. Both
 * coordinates are required and have no defaults, so fromJson keeps no mask and always calls the
 * constructor directly.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SearchLocationInfo_ShopPositionJsonAdapter(moshi: Moshi) :
        JsonAdapter<SearchLocationInfo.ShopPosition>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lon")

    /**
     * One adapter serves both lat and lon, since both are doubles.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "lat")

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "SearchLocationInfo.ShopPosition)"

    override fun fromJson(reader: JsonReader): SearchLocationInfo.ShopPosition {
        var lat: Double? = null
        var lon: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either coordinate throws at once, while a missing key throws
                // missingProperty after the object ends.
                0 -> lat = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("lat", "lat", reader)
                1 -> lon = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("lon", "lon", reader)
                -1 -> {
                    // Keys other than lat and lon are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SearchLocationInfo.ShopPosition(
                lat = lat ?: throw missingProperty("lat", "lat", reader),
                lon = lon ?: throw missingProperty("lon", "lon", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SearchLocationInfo.ShopPosition?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes lat then lon, so the output always holds exactly these two keys.
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value.lat)
        writer.name("lon")
        doubleAdapter.toJson(writer, value.lon)
        writer.endObject()
    }
}
