/*
 * Converts a GeoPickerConfigDto to and from a JSON object with a countries list and a
 * minDistanceToLocationChangeKm number. Each value is handled by an adapter taken from the Moshi
 * instance at construction. fromJson matches keys against a fixed name table and skips any other
 * key together with its value. It builds the DTO only after the object closes, so both fields must
 * be present and non-null. toJson writes the two fields in a fixed order and rejects a null DTO.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GeoPickerConfigDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GeoPickerConfigDto>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is countries and 1 is the
     * distance.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("countries", "minDistanceToLocationChangeKm")
    /**
     * The list type is built as a parameterized type so that Moshi resolves the CountryConfigDto
     * adapter for each element.
     */
    private val countriesAdapter: JsonAdapter<List<GeoPickerConfigDto.CountryConfigDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        GeoPickerConfigDto.CountryConfigDto::class.java), emptySet(), "countries")
    private val minDistanceAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType, emptySet(),
        "minDistanceToLocationChangeKm")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("GeoPickerConfigDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GeoPickerConfigDto {
        var countries: List<GeoPickerConfigDto.CountryConfigDto>? = null
        var minDistance: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options; a repeated key overwrites the
            // value read earlier.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of leaving the variable unset.
                    countries = countriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "countries", "countries", reader)
                }
                1 -> {
                    minDistance = minDistanceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "minDistanceToLocationChangeKm", "minDistanceToLocationChangeKm",
                            reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null remaining at this point means the key never appeared, and each throws a
        // missing-property error naming the field.
        return GeoPickerConfigDto(countries ?: throw Util.missingProperty("countries", "countries",
                reader), minDistance ?: throw Util.missingProperty("minDistanceToLocationChangeKm",
                "minDistanceToLocationChangeKm", reader))
    }

    override fun toJson(writer: JsonWriter, dto: GeoPickerConfigDto?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        with(writer) {
            name("countries")
            countriesAdapter.toJson(writer, dto.countries)
            name("minDistanceToLocationChangeKm")
            minDistanceAdapter.toJson(writer, dto.minDistanceToLocationChangeKm)
        }
        writer.endObject()
    }
}
