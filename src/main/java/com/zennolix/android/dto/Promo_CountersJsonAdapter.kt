/*
 * Reads and writes Promo.Counters as a JSON object with two long delays and two string lists,
 * handing each value to an adapter obtained from Moshi at construction. fromJson records in a bit
 * mask which of the four names appeared. When all four did, it calls the plain constructor.
 * Otherwise it calls Kotlin's default-argument constructor, found by reflection and cached in
 * constructorRef. toJson always writes all four names in a fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Promo_CountersJsonAdapter(moshi: Moshi) : JsonAdapter<Promo.Counters>() {
  private val options: JsonReader.Options = JsonReader.Options.of("slotViewDelay", "bannerViewDelay",
      "view", "click")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "slotViewDelay")

  private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, String::class.java), emptySet(), "view")

  /**
   * This holds the reflective constructor once it is found. Through the volatile field, concurrent
   * first calls may each look it up and store an equivalent instance.
   */
  @Volatile
  private var constructorRef: Constructor<Promo.Counters>? = null

  override fun fromJson(reader: JsonReader): Promo.Counters {
    // The 0L placeholders are needed because the reflective call passes them to primitive long
    // parameters, which would reject null.
    var slotViewDelay: Long? = 0L
    var bannerViewDelay: Long? = 0L
    var view: List<String>? = null
    var click: List<String>? = null
    // The mask starts with every bit set, and reading field i clears bit i, so any bit still set
    // marks an absent field. If a name repeats, its last value is kept.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          slotViewDelay = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "slotViewDelay", "slotViewDelay", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          bannerViewDelay = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "bannerViewDelay", "bannerViewDelay", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          view = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("view",
              "view", reader)
          mask = mask and 4.inv()
        }
        3 -> {
          click = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("click",
              "click", reader)
          mask = mask and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals ~15 only when bits 0 to 3 are all cleared. For example, with only view and
    // click present the mask is ~12, so bits 0 and 1 stay set and both delays take their declared
    // defaults.
    if (mask == 15.inv()) {
      return Promo.Counters(slotViewDelay!!, bannerViewDelay!!, view as List<String>, click as List<String>)
    } else {
      val localConstructor = constructorRef
      val constructor: Constructor<Promo.Counters> =
          localConstructor ?: Promo.Counters::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return constructor.newInstance(slotViewDelay, bannerViewDelay, view, click, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Promo.Counters?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slotViewDelay")
    longAdapter.toJson(writer, value.slotViewDelay)
    writer.name("bannerViewDelay")
    longAdapter.toJson(writer, value.bannerViewDelay)
    writer.name("view")
    stringListAdapter.toJson(writer, value.view)
    writer.name("click")
    stringListAdapter.toJson(writer, value.click)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("Promo.Counters").append(')')
    }
}
