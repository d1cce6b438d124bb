/*
 * Converts PushPayload to and from JSON through Moshi, pairing the ten keys in options with the
 * ten properties by index. Every property is nullable, so fromJson keeps no presence mask: a
 * missing key and an explicit null both end up as null, and the object is built with the primary
 * constructor. Nested values go through Moshi's adapters for List<String> and InAppDto, and toJson
 * writes all ten keys in options order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class PushPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<PushPayload>() {

    /**
     * Keys here are the JSON spellings, so enablelights, lightcolor and inapp stay lowercase while
     * the properties are camel-case; index i pairs with when branch i.
     */
    private val options = JsonReader.Options.of(
            "id",
            "name",
            "importance",
            "sound",
            "description",
            "enablelights",
            "lightcolor",
            "vibration",
            "disabledIds",
            "inapp"
    )

    /**
     * Shared by the five string properties: id, name, sound, description and lightColor.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "importance")

    /**
     * Shared by enableLights and vibration; the boxed Boolean type lets a JSON null decode to
     * null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enableLights")

    /**
     * Built for the parameterized type List<String>, so each array element is read with Moshi's
     * String adapter.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "disabledIds")

    /**
     * Delegates the inapp object to whatever adapter this Moshi instance provides for InAppDto.
     */
    private val nullableInAppDtoAdapter: JsonAdapter<InAppDto?> = moshi.adapter(InAppDto::class.java, emptySet(), "inApp")

    override fun fromJson(reader: JsonReader): PushPayload {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var importance: Int? = null
        var sound: String? = null
        var description: String? = null
        var enableLights: Boolean? = null
        var lightColor: String? = null
        var vibration: Boolean? = null
        var disabledIds: List<String>? = null
        var inApp: InAppDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> id = stringAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
                2 -> importance = nullableIntAdapter.fromJson(reader)
                3 -> sound = stringAdapter.fromJson(reader)
                4 -> description = stringAdapter.fromJson(reader)
                5 -> enableLights = nullableBooleanAdapter.fromJson(reader)
                6 -> lightColor = stringAdapter.fromJson(reader)
                7 -> vibration = nullableBooleanAdapter.fromJson(reader)
                8 -> disabledIds = nullableListOfStringAdapter.fromJson(reader)
                9 -> inApp = nullableInAppDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No required-field checks: an empty object {} yields a PushPayload whose properties are
        // all null.
        return PushPayload(
                id = id,
                name = name,
                importance = importance,
                sound = sound,
                description = description,
                enableLights = enableLights,
                lightColor = lightColor,
                vibration = vibration,
                disabledIds = disabledIds,
                inApp = inApp
        )
    }

    override fun toJson(writer: JsonWriter, value: PushPayload?) {
        if (value == null) {
            // Null payloads are refused; wrap the adapter with nullSafe() to emit JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null properties still go through their adapters; whether the key then appears as null
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("importance")
        nullableIntAdapter.toJson(writer, value.importance)

        writer.name("sound")
        stringAdapter.toJson(writer, value.sound)

        writer.name("description")
        stringAdapter.toJson(writer, value.description)

        writer.name("enablelights")
        nullableBooleanAdapter.toJson(writer, value.enableLights)

        writer.name("lightcolor")
        stringAdapter.toJson(writer, value.lightColor)

        writer.name("vibration")
        nullableBooleanAdapter.toJson(writer, value.vibration)

        writer.name("disabledIds")
        nullableListOfStringAdapter.toJson(writer, value.disabledIds)

        writer.name("inapp")
        nullableInAppDtoAdapter.toJson(writer, value.inApp)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PushPayload)"
    }
}
