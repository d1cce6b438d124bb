/*
 * Reads and writes the nested availability object, which holds a single required boolean. Unknown
 * names are skipped, and anything other than a present, non-null available field fails.
 */
package com.zennolix.android.dto.eats

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EatsPaymentMethod_AvailabilityJsonAdapter(moshi: Moshi) : JsonAdapter<EatsPaymentMethod.Availability>(
) {
    /**
     * The one option maps available to index 0, and every other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("available")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "available")

    override fun toString(): String = "GeneratedJsonAdapter(${"EatsPaymentMethod.Availability"})"

    override fun fromJson(reader: JsonReader): EatsPaymentMethod.Availability {
        var available: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null here throws at once, so available is null after the loop only when
                // the key was absent.
                0 -> available = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available",
                        "available", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {} ends with available still null and throws missingProperty, while
        // {"available":false} builds an object holding false.
        return EatsPaymentMethod.Availability(available
                ?: throw Util.missingProperty("available", "available", reader))
    }

    override fun toJson(writer: JsonWriter, value: EatsPaymentMethod.Availability?) {
        // Writing always produces an object with exactly one name, available.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("available")
        this.booleanAdapter.toJson(writer, value.available)
        writer.endObject()
    }
}
