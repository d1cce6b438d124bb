/*
 * Converts Promo.Having.ItemsCount to and from a JSON object with integer min and max, both read
 * and written by one int adapter. fromJson clears mask bit 0 or bit 1 as each name is read. If
 * both names appeared, it calls the plain constructor. Otherwise it calls the cached reflective
 * default-argument constructor with the mask.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Promo_Having_ItemsCountJsonAdapter(moshi: Moshi) : JsonAdapter<Promo.Having.ItemsCount>() {
  private val options: JsonReader.Options = JsonReader.Options.of("min", "max")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "min")

  @Volatile
  private var constructorRef: Constructor<Promo.Having.ItemsCount>? = null

  override fun fromJson(reader: JsonReader): Promo.Having.ItemsCount {
    // The zero placeholders keep the reflective call from passing null to the primitive int
    // parameters. When a bit is set, the default replaces the placeholder.
    var min: Int? = 0
    var max: Int? = 0
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          min = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("min", "min", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          max = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("max", "max", reader)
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
    // For example, {"max":5} leaves the mask at ~2 with bit 0 set, so min takes its default and
    // max is 5.
    if (mask == 3.inv()) {
      return Promo.Having.ItemsCount(min!!, max!!)
    } else {
      val localConstructor = constructorRef
      val constructor: Constructor<Promo.Having.ItemsCount> =
          localConstructor ?: Promo.Having.ItemsCount::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it }
      return constructor.newInstance(min, max, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Promo.Having.ItemsCount?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are always written, min first.
    writer.beginObject()
    writer.name("min")
    intAdapter.toJson(writer, value.min)
    writer.name("max")
    intAdapter.toJson(writer, value.max)
    writer.endObject()
  }

  /**
   * The capacity of 45 equals the exact length of the resulting text.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("Promo.Having.ItemsCount").append(')')
    }
}
