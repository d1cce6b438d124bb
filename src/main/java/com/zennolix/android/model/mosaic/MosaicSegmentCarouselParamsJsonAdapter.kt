/*
 * Reads and writes MosaicSegmentCarouselParams as a JSON object of six string keys. fromJson fills
 * one nullable local per key, in whatever order the keys arrive, and skips unknown keys. Only
 * after endObject does it check that all six were set. toJson writes the six keys in a fixed
 * order, and one String adapter serves every field.
 */
package com.zennolix.android.model.mosaic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MosaicSegmentCarouselParamsJsonAdapter(moshi: Moshi) :
  JsonAdapter<MosaicSegmentCarouselParams>() {
  /**
   * Each key's position here is the index selectName returns, so the when branches 0 to 5 must
   * follow this order. For example, the key iconUrl yields 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deeplink", "slug", "iconUrl",
      "title", "backgroundColor", "titleColor")

  /**
   * This one adapter is shared by all six fields, even though it is requested under the deeplink
   * name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "deeplink")

  override fun fromJson(reader: JsonReader): MosaicSegmentCarouselParams {
    var deeplink: String? = null
    var slug: String? = null
    var iconUrl: String? = null
    var title: String? = null
    var backgroundColor: String? = null
    var titleColor: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. An explicit JSON null throws immediately,
      // while an absent key is caught only in the constructor call below.
      when (reader.selectName(options)) {
        0 -> deeplink = stringAdapter.fromJson(reader) ?: throw unexpectedNull("deeplink",
            "deeplink", reader)
        1 -> slug = stringAdapter.fromJson(reader) ?: throw unexpectedNull("slug", "slug", reader)
        2 -> iconUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("iconUrl", "iconUrl",
            reader)
        3 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
            reader)
        4 -> backgroundColor = stringAdapter.fromJson(reader) ?: throw unexpectedNull("backgroundColor", "backgroundColor", reader)
        5 -> titleColor = stringAdapter.fromJson(reader) ?: throw unexpectedNull("titleColor", "titleColor", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in field order, so the first missing one is reported. If slug and title are both
    // absent, the error names slug.
    return MosaicSegmentCarouselParams(
        deeplink = deeplink ?: throw missingProperty("deeplink", "deeplink", reader),
        slug = slug ?: throw missingProperty("slug", "slug", reader),
        iconUrl = iconUrl ?: throw missingProperty("iconUrl", "iconUrl", reader),
        title = title ?: throw missingProperty("title", "title", reader),
        backgroundColor = backgroundColor ?: throw missingProperty("backgroundColor",
            "backgroundColor", reader),
        titleColor = titleColor ?: throw missingProperty("titleColor", "titleColor", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MosaicSegmentCarouselParams?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in this fixed order, whatever order they were read in.
    writer.beginObject()
    writer.name("deeplink")
    stringAdapter.toJson(writer, value.deeplink)
    writer.name("slug")
    stringAdapter.toJson(writer, value.slug)
    writer.name("iconUrl")
    stringAdapter.toJson(writer, value.iconUrl)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("backgroundColor")
    stringAdapter.toJson(writer, value.backgroundColor)
    writer.name("titleColor")
    stringAdapter.toJson(writer, value.titleColor)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(").append("MosaicSegmentCarouselParams").append(')')
  }
}
