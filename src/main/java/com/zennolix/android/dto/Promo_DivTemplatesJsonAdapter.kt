/*
 * Converts Promo.DivTemplates to and from a JSON object with three string fields, media, app and
 * content, all read through one string adapter. Unlike the sibling adapters, it accepts JSON null
 * for each field. An explicit null is therefore not the same as a missing name. A null value is
 * passed through as null, while a missing name leaves its mask bit set so the constructor's
 * default applies.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Promo_DivTemplatesJsonAdapter(moshi: Moshi) : JsonAdapter<Promo.DivTemplates>() {
  private val options: JsonReader.Options = JsonReader.Options.of("media", "app", "content")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "media")

  @Volatile
  private var constructorRef: Constructor<Promo.DivTemplates>? = null

  override fun fromJson(reader: JsonReader): Promo.DivTemplates {
    var media: String? = null
    var app: String? = null
    var content: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          media = stringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          app = stringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          content = stringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of ~7 means all three names appeared, even if some held null. With only media
    // present, the mask is ~1, bits 1 and 2 stay set, and app and content get their defaults.
    if (mask == 7.inv()) {
      return Promo.DivTemplates(media, app, content, )
    } else {
      val localConstructor = constructorRef
      val constructor: Constructor<Promo.DivTemplates> =
          localConstructor ?: Promo.DivTemplates::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return constructor.newInstance(media, app, content, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Promo.DivTemplates?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three names are always written, in the order media, app, content, whatever their values.
    writer.beginObject()
    writer.name("media")
    stringAdapter.toJson(writer, value.media)
    writer.name("app")
    stringAdapter.toJson(writer, value.app)
    writer.name("content")
    stringAdapter.toJson(writer, value.content)
    writer.endObject()
  }

  /**
   * The capacity of 40 is the exact length of the resulting text.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("Promo.DivTemplates").append(')')
    }
}
