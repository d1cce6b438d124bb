/*
 * Reads and writes an EatsPaymentMethod as a JSON object by matching each name against a fixed
 * option list and sending the value to a per-field adapter. Reading collects the fields into
 * locals, skips unknown names and then builds the object, so the only hard failure is a missing or
 * null type. Writing emits all six names in a fixed order.
 */
package com.zennolix.android.dto.eats

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EatsPaymentMethodJsonAdapter(moshi: Moshi) : JsonAdapter<EatsPaymentMethod>() {
    /**
     * Order matters: selectName returns the position in this list, so index 0 must stay type and
     * index 5 must stay availability to match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "name", "number",
            "system", "availability")

    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "type")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val availabilityAdapter: JsonAdapter<EatsPaymentMethod.Availability?> =
            moshi.adapter(EatsPaymentMethod.Availability::class.java, emptySet(), "availability")

    override fun toString(): String = "GeneratedJsonAdapter(${"EatsPaymentMethod"})"

    override fun fromJson(reader: JsonReader): EatsPaymentMethod {
        var type: String? = null
        var id: String? = null
        var name: String? = null
        var number: String? = null
        var system: String? = null
        var availability: EatsPaymentMethod.Availability? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for type fails here, while an absent type is caught after
                // the loop. If a name repeats, the later value wins.
                0 -> type = this.typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                // The four optional strings share one adapter and accept null.
                1 -> id = this.stringAdapter.fromJson(reader)
                2 -> name = this.stringAdapter.fromJson(reader)
                3 -> number = this.stringAdapter.fromJson(reader)
                4 -> system = this.stringAdapter.fromJson(reader)
                5 -> availability = this.availabilityAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here with type still null means the key never appeared in the object.
        return EatsPaymentMethod(type ?: throw Util.missingProperty("type", "type", reader),
                id, name, number, system, availability)
    }

    override fun toJson(writer: JsonWriter, value: EatsPaymentMethod?) {
        // A null input is rejected, so callers must wrap this adapter to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.typeAdapter.toJson(writer, value.type)
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("number")
        this.stringAdapter.toJson(writer, value.number)
        writer.name("system")
        this.stringAdapter.toJson(writer, value.system)
        writer.name("availability")
        this.availabilityAdapter.toJson(writer, value.availability)
        writer.endObject()
    }
}
