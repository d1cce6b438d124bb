/*
 * Maps Promo.Direct to and from a JSON object holding a backgroundColor string and a keywords
 * string list. fromJson skips unknown names and rejects an explicit null for either field. It
 * records the names it sees in a mask, which chooses between the plain constructor and the
 * reflective default-argument one. toJson writes both names.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Promo_DirectJsonAdapter(moshi: Moshi) : JsonAdapter<Promo.Direct>() {
  private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor", "keywords")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "backgroundColor")

  private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, String::class.java), emptySet(), "keywords")

  @Volatile
  private var constructorRef: Constructor<Promo.Direct>? = null

  override fun fromJson(reader: JsonReader): Promo.Direct {
    // These nulls are only placeholders. The default-argument constructor accepts null for object
    // parameters and replaces the value whenever the matching mask bit is set.
    var backgroundColor: String? = null
    var keywords: List<String>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          backgroundColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "backgroundColor", "backgroundColor", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          keywords = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keywords",
              "keywords", reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of ~3 means both bits were cleared, so both casts apply to non-null values. For
    // example, a body with only keywords leaves the mask at ~2 with bit 0 set, so backgroundColor
    // takes its default.
    if (mask == 3.inv()) {
      return Promo.Direct(backgroundColor as String, keywords as List<String>)
    } else {
      val localConstructor = constructorRef
      val constructor: Constructor<Promo.Direct> =
          localConstructor ?: Promo.Direct::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it }
      // The trailing null fills the marker parameter, which only keeps the constructor signature
      // distinct.
      return constructor.newInstance(backgroundColor, keywords, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Promo.Direct?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("backgroundColor")
    stringAdapter.toJson(writer, value.backgroundColor)
    writer.name("keywords")
    stringListAdapter.toJson(writer, value.keywords)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Promo.Direct").append(')')
    }
}
