/*
 * Converts a GeoPickerLocationDto to and from JSON with nine keys. Seven keys are required, while
 * bboxCenter and bboxZoom are optional and may be null. fromJson records in a bit mask which
 * optional keys appeared. When both appeared, it calls the constructor directly. Otherwise it
 * calls Kotlin's synthetic defaults constructor through reflection, passing the mask so that
 * absent parameters take their declared defaults. That constructor is looked up once and cached in
 * a volatile field shared across calls. toJson writes all nine keys in declaration order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GeoPickerLocationDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GeoPickerLocationDto>() {
    /**
     * The index of each name is its when branch in fromJson and its parameter position; indices 7
     * and 8 also pick the mask bits cleared for bboxCenter and bboxZoom.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("geoId", "name", "center", "geoPathArray", "slug", "region", "countryGeoId",
                "bboxCenter", "bboxZoom")
    private val geoIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "geoId")
    /**
     * This one String adapter also reads and writes slug and region.
     */
    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")
    private val centerAdapter: JsonAdapter<PointDto> = moshi.adapter(PointDto::class.java,
            emptySet(), "center")
    private val geoPathArrayAdapter: JsonAdapter<List<Long>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, Long::class.javaObjectType), emptySet(), "geoPathArray")
    private val countryGeoIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "countryGeoId")
    private val bboxCenterAdapter: JsonAdapter<PointDto> = moshi.adapter(PointDto::class.java,
            emptySet(), "bboxCenter")
    /**
     * The boxed Float type lets this adapter produce null for a JSON null bboxZoom.
     */
    private val bboxZoomAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
            emptySet(), "bboxZoom")

    /**
     * Concurrent first calls may each perform the lookup before one stores it; the reference is
     * only ever replaced by an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<GeoPickerLocationDto>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("GeoPickerLocationDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GeoPickerLocationDto {
        var geoId: Long? = null
        var name: String? = null
        var center: PointDto? = null
        var geoPathArray: List<Long>? = null
        var slug: String? = null
        var region: String? = null
        var countryGeoId: Int? = null
        var bboxCenter: PointDto? = null
        var bboxZoom: Float? = null
        // In -1 every bit is set, meaning every parameter starts as "use default"; only the bits
        // of parameters that have defaults are ever cleared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    geoId = geoIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoId",
                    "geoId", reader)
                }
                1 -> {
                    name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                    reader)
                }
                2 -> {
                    center = centerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("center",
                    "center", reader)
                }
                3 -> {
                    geoPathArray = geoPathArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "geoPathArray", "geoPathArray", reader)
                }
                4 -> {
                    slug = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
                    reader)
                }
                5 -> {
                    region = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region",
                    "region", reader)
                }
                6 -> {
                    countryGeoId = countryGeoIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "countryGeoId", "countryGeoId", reader)
                }
                7 -> {
                    // Unlike the required fields, a JSON null is accepted here and stored as null;
                    // the key still counts as present.
                    bboxCenter = bboxCenterAdapter.fromJson(reader)
                    // Clears bit 7 (0x80), which matches bboxCenter, the eighth constructor
                    // parameter.
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    bboxZoom = bboxZoomAdapter.fromJson(reader)
                    // Clears bit 8 (0x100), which matches bboxZoom, the ninth constructor
                    // parameter.
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: JSON with bboxCenter but no bboxZoom leaves mask at 0xFFFFFF7F rather than
        // 0xFFFFFE7F, so the else branch runs, and the still-set bit 8 makes bboxZoom take its
        // default.
        if (mask == 0xFFFFFE7F.toInt()) {
            // All parameters with defaults are present.
            return GeoPickerLocationDto(
                geoId = geoId ?: throw Util.missingProperty("geoId", "geoId", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                center = center ?: throw Util.missingProperty("center", "center", reader),
                geoPathArray = geoPathArray ?: throw Util.missingProperty("geoPathArray",
                        "geoPathArray", reader), slug = slug ?: throw Util.missingProperty("slug",
                        "slug", reader), region = region ?: throw Util.missingProperty("region",
                        "region", reader),
                countryGeoId = countryGeoId ?: throw Util.missingProperty("countryGeoId", "countryGeoId",
                        reader),
                bboxCenter = bboxCenter, bboxZoom = bboxZoom
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, which takes the presence
            // mask and a default marker. The constructor lookup is cached.
            @Suppress("UNCHECKED_CAST") var constructor: Constructor<GeoPickerLocationDto>? =
                    constructorRef
            if (constructor == null) {
                // The list is the nine declared parameter types followed by the Int mask and the
                // marker class. It must track the primary constructor exactly, or
                // getDeclaredConstructor throws NoSuchMethodException.
                constructor = GeoPickerLocationDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                        String::class.java, PointDto::class.java, List::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, PointDto::class.java,
                        Float::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = constructor
            }
            // Required fields are checked left to right before the call, so a missing one throws
            // missingProperty even in this branch. The final null fills the marker parameter.
            return constructor!!.newInstance(geoId ?: throw Util.missingProperty("geoId", "geoId", reader),
                    name ?: throw Util.missingProperty("name", "name", reader), center ?: throw Util.missingProperty("center", "center", reader),
                    geoPathArray ?: throw Util.missingProperty("geoPathArray", "geoPathArray", reader),
                    slug ?: throw Util.missingProperty("slug", "slug", reader), region ?: throw Util.missingProperty("region",
                    "region", reader), countryGeoId ?: throw Util.missingProperty("countryGeoId",
                    "countryGeoId", reader), bboxCenter, bboxZoom,
                    mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, dto: GeoPickerLocationDto?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        with(writer) {
            name("geoId")
            geoIdAdapter.toJson(writer, dto.geoId)
            name("name")
            nameAdapter.toJson(writer, dto.name)
            name("center")
            centerAdapter.toJson(writer, dto.center)
            name("geoPathArray")
            geoPathArrayAdapter.toJson(writer, dto.geoPathArray)
            name("slug")
            nameAdapter.toJson(writer, dto.slug)
            name("region")
            nameAdapter.toJson(writer, dto.region)
            name("countryGeoId")
            countryGeoIdAdapter.toJson(writer, dto.countryGeoId)
            name("bboxCenter")
            // Both optional fields are written by name even when they hold null.
            bboxCenterAdapter.toJson(writer, dto.bboxCenter)
            name("bboxZoom")
            bboxZoomAdapter.toJson(writer, dto.bboxZoom)
        }
        writer.endObject()
    }
}
