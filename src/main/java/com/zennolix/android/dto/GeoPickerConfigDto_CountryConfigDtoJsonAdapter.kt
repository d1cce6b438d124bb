/*
 * Converts one CountryConfigDto to and from a JSON object holding geoId, bboxCenter and bboxZoom.
 * The Long, PointDto and Float values are each delegated to an adapter obtained from Moshi once at
 * construction and reused on every call. fromJson collects values into nullable locals as keys
 * arrive in any order and ignores unknown keys. It constructs the DTO only after endObject, so all
 * three fields are required. toJson always emits the same three names in a fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GeoPickerConfigDto_CountryConfigDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GeoPickerConfigDto.CountryConfigDto>() {
    /**
     * Positions 0, 1 and 2 in this table are the branch numbers used in fromJson, so reordering
     * names requires reordering branches.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("geoId", "bboxCenter", "bboxZoom")
    private val geoIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "geoId")
    private val bboxCenterAdapter: JsonAdapter<PointDto> = moshi.adapter(PointDto::class.java,
        emptySet(), "bboxCenter")
    /**
     * javaPrimitiveType asks Moshi for a float adapter, which yields a non-null number; a JSON
     * null is caught in fromJson.
     */
    private val bboxZoomAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
        emptySet(), "bboxZoom")

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("GeoPickerConfigDto.CountryConfigDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GeoPickerConfigDto.CountryConfigDto {
        var geoId: Long? = null
        var bboxCenter: PointDto? = null
        var bboxZoom: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order; for example, bboxZoom before geoId fills slot 2 first
            // and slot 0 later.
            when (reader.selectName(options)) {
                0 -> {
                    geoId = geoIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoId", "geoId",
                        reader)
                }
                1 -> {
                    bboxCenter = bboxCenterAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bboxCenter", "bboxCenter", reader)
                }
                2 -> {
                    bboxZoom = bboxZoomAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bboxZoom",
                    "bboxZoom", reader)
                }
                -1 -> {
                    // Both the unknown name and its whole value, including nested objects or
                    // arrays, are consumed so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated left to right, so if several fields are missing, the error names
        // the first of geoId, bboxCenter and bboxZoom.
        return GeoPickerConfigDto.CountryConfigDto(geoId ?: throw Util.missingProperty("geoId",
            "geoId", reader), bboxCenter ?: throw Util.missingProperty("bboxCenter", "bboxCenter",
            reader), bboxZoom ?: throw Util.missingProperty("bboxZoom", "bboxZoom", reader))
    }

    override fun toJson(writer: JsonWriter, dto: GeoPickerConfigDto.CountryConfigDto?) {
        // Writing a null needs the adapter to be wrapped with nullSafe().
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        with(writer) {
            name("geoId")
            geoIdAdapter.toJson(writer, dto.geoId)
            name("bboxCenter")
            bboxCenterAdapter.toJson(writer, dto.bboxCenter)
            name("bboxZoom")
            bboxZoomAdapter.toJson(writer, dto.bboxZoom)
        }
        writer.endObject()
    }
}
