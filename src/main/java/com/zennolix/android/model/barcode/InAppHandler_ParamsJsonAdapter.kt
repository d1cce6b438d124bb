/*
 * Converts InAppHandler.Params to and from a JSON object whose only recognized key is "content".
 * The nested Promo.Slot value is handled by an adapter obtained from the supplied Moshi instance.
 * Reading fails when "content" is missing or null, and writing emits exactly that one key.
 */
package com.zennolix.android.model.barcode

import com.zennolix.android.dto.Promo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class InAppHandler_ParamsJsonAdapter(moshi: Moshi) : JsonAdapter<InAppHandler.Params>() {
    /**
     * Index 0 of these options corresponds to "content", and selectName returns -1 for any other
     * key, which the when below relies on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content")
    private val slotAdapter: JsonAdapter<Promo.Slot> = moshi.adapter(
        Promo.Slot::class.java,
        emptySet(), "content"
    )

    override fun fromJson(reader: JsonReader): InAppHandler.Params {
        reader.beginObject()
        var content: Promo.Slot? = null
        while (reader.hasNext()) {
            // Unknown keys have both their name and value skipped, so extra fields in the object
            // do not stop parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    content = slotAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A missing key is reported here, separately from an explicit null, which is already
        // rejected inside the loop.
        if (content == null) {
            throw Util.missingProperty("content", "content", reader)
        } else {
            return InAppHandler.Params(content)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, params: InAppHandler.Params?) {
        if (params == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        slotAdapter.toJson(writer, params.content)
        writer.endObject()
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder(41)
        stringBuilder.append("GeneratedJsonAdapter(").append("InAppHandler.Params").append(')')
        return stringBuilder.toString()
    }
}
