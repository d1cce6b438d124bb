/*
 * Maps ShareobUrlDto to and from a JSON object whose only recognised key is "url"; any other key
 * is skipped.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ShareobUrlDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ShareobUrlDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val urlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

  override fun fromJson(reader: JsonReader): ShareobUrlDto {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A null url throws here and a missing one throws after endObject, so every object that
        // parses successfully carries a non-null url.
        0 -> url = urlAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("url", "url", reader)
      }
    }
    reader.endObject()
    return ShareobUrlDto(url ?: throw Util.missingProperty("url", "url", reader))
  }

  /**
   * Writes exactly one key, so unknown keys skipped during reading are not kept.
   */
  override fun toJson(writer: JsonWriter, dto: ShareobUrlDto?) {
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    urlAdapter.toJson(writer, dto.url)
    writer.endObject()
  }

  override fun toString(): String {
    val stringBuilder = StringBuilder(35)
    stringBuilder.append("GeneratedJsonAdapter(").append("ShareobUrlDto").append(')')
    return stringBuilder.toString()
  }
}
