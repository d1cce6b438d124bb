/*
 * Converts MosaicNativeBody to and from a JSON object with one required integer property,
 * "height".
 */
package com.zennolix.android.model.mosaic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MosaicNativeBodyJsonAdapter(moshi: Moshi) : JsonAdapter<MosaicNativeBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("height")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "height")

    /**
     * Height starts as null so that an absent name can be told apart from a read value. A missing
     * height fails with missingProperty after the object ends, and a JSON null height fails at
     * once with unexpectedNull. Other names are skipped.
     */
    override fun fromJson(reader: JsonReader): MosaicNativeBody {
        var height: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
                    reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MosaicNativeBody(
            height = height ?: throw Util.missingProperty("height", "height", reader)
        )
    }

    /**
     * Throws on a null body instead of writing JSON null. Only height is written, so the "native"
     * value passed to MosaicSkeletonBody does not appear in the output.
     */
    override fun toJson(writer: JsonWriter, body: MosaicNativeBody?) {
        if (body == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        intAdapter.toJson(writer, body.height)
        writer.endObject()
    }

    /**
     * The capacity of 38 only presizes the builder; the result is the fixed label.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("MosaicNativeBody").append(')')
    }
}
