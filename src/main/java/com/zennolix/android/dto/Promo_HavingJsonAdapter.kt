/*
 * Maps Promo.Having to and from a JSON object whose brands and itemsCount values are nested
 * objects. Each nested object is handed to the adapter Moshi resolves for its type at
 * construction. A missing name falls back to its default through the reflective default-argument
 * constructor, while an explicit null fails.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Promo_HavingJsonAdapter(moshi: Moshi) : JsonAdapter<Promo.Having>() {
  private val options: JsonReader.Options = JsonReader.Options.of("brands", "itemsCount")

  private val includeExcludeAdapter: JsonAdapter<Promo.IncludeExclude> =
      moshi.adapter(Promo.IncludeExclude::class.java, emptySet(), "brands")

  private val itemsCountAdapter: JsonAdapter<Promo.Having.ItemsCount> =
      moshi.adapter(Promo.Having.ItemsCount::class.java, emptySet(), "itemsCount")

  /**
   * This is filled on the first parse that misses a name and reused after that.
   */
  @Volatile
  private var constructorRef: Constructor<Promo.Having>? = null

  override fun fromJson(reader: JsonReader): Promo.Having {
    var brands: Promo.IncludeExclude? = null
    var itemsCount: Promo.Having.ItemsCount? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Util.unexpectedNull builds an exception that names the field and the reader's path.
          // The code throws it rather than returning it.
          brands = includeExcludeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brands",
              "brands", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          itemsCount = itemsCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "itemsCount", "itemsCount", reader)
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
    // For example, a body with only brands gives a mask of ~1. Bit 1 stays set, so the else branch
    // runs and itemsCount takes its declared default.
    if (mask == 3.inv()) {
      return Promo.Having(brands as Promo.IncludeExclude, itemsCount as Promo.Having.ItemsCount)
    } else {
      val localConstructor = constructorRef
      val constructor: Constructor<Promo.Having> =
          localConstructor ?: Promo.Having::class.java.getDeclaredConstructor(Promo.IncludeExclude::class.java,
          Promo.Having.ItemsCount::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it }
      // The mask and the null marker follow the two fields, matching the parameter list looked up
      // above.
      return constructor.newInstance(brands, itemsCount, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Promo.Having?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brands")
    includeExcludeAdapter.toJson(writer, value.brands)
    writer.name("itemsCount")
    itemsCountAdapter.toJson(writer, value.itemsCount)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Promo.Having").append(')')
    }
}
