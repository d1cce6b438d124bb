/*
 * Converts the wrapper object with a single required "segments" array to and from UserSegmentsDto.
 * Each array element goes through Moshi's list adapter, which decodes it as a UserSegmentDto. A
 * missing or null array throws, an empty array is accepted, and other keys are skipped.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class UserSegmentsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserSegmentsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("segments")

    /**
     * Types.newParameterizedType builds the List<UserSegmentDto> type, so Moshi returns a list
     * adapter that decodes each element as UserSegmentDto.
     */
    private val segmentsAdapter: JsonAdapter<List<UserSegmentDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, UserSegmentDto::class.java), emptySet(), "segments")
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("UserSegmentsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): UserSegmentsDto {
        reader.beginObject()
        // Null means "segments" has not been read yet; missingProperty fires below if it never is.
        var tmpSegments: List<UserSegmentDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // {"segments": null} throws here, while {"segments": []} yields an empty list.
                0 -> tmpSegments = segmentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "segments",
                    "segments",
                    reader
                )
            }
        }
        reader.endObject()
        return UserSegmentsDto(
            segments = tmpSegments ?: throw Util.missingProperty("segments", "segments", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserSegmentsDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("segments")
        // The whole list is written through the list adapter, one element at a time by the element
        // adapter.
        segmentsAdapter.toJson(writer, value.segments)
        writer.endObject()
    }
}
