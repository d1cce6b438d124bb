/*
 * Reads and writes CalibratorResponse.DeepLinks, an object with the three string keys "default",
 * "retailer" and "shop". All three are handled by one shared string adapter. fromJson tracks which
 * keys appeared in a bit mask and uses the primary constructor when all three did, otherwise the
 * cached default-argument constructor. toJson always writes all three keys.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class CalibratorResponse_DeepLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CalibratorResponse.DeepLinks>() {
  /**
   * 50 is the exact length: 21 characters for "GeneratedJsonAdapter(", 28 for the class name and 1
   * for ")".
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("CalibratorResponse.DeepLinks").append(')')
  }

  @Volatile
  private var constructorRef: Constructor<CalibratorResponse.DeepLinks>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("default", "retailer", "shop")

  /**
   * One adapter serves all three properties; "default" only labels it in the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "default")

  override fun fromJson(reader: JsonReader): CalibratorResponse.DeepLinks {
    var default: String? = null
    var retailer: String? = null
    var shop: String? = null
    // Each cleared bit marks a property that was read from the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          default = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("default", "default",
              reader)
          // Bit 0 is default, bit 1 retailer and bit 2 shop. An explicit null throws before its
          // bit is cleared.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          retailer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retailer", "retailer",
              reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          shop = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shop", "shop", reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All properties present: use the primary constructor
    if (mask0 == -8) {
      // Here mask0 is -1 with bits 0 to 2 cleared, that is -8, so all three locals hold non-null
      // strings.
      return CalibratorResponse.DeepLinks(
          default = default ?: throw NullPointerException(
              "null cannot be cast to non-null type kotlin.String"),
          retailer = retailer ?: throw NullPointerException(
              "null cannot be cast to non-null type kotlin.String"),
          shop = shop ?: throw NullPointerException(
              "null cannot be cast to non-null type kotlin.String")
      )
    }
    // Some properties missing: use the synthetic constructor that applies defaults
    val localConstructor: Constructor<CalibratorResponse.DeepLinks> = this.constructorRef
        ?: CalibratorResponse.DeepLinks::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Set bits select defaults. With only "default" and "shop" present, the mask is -1 with bits 0
    // and 2 cleared, which is -6, so the set bit 1 makes retailer take its default.
    return localConstructor.newInstance(
        default,
        retailer,
        shop,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: CalibratorResponse.DeepLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("default")
    stringAdapter.toJson(writer, value_.default)
    writer.name("retailer")
    stringAdapter.toJson(writer, value_.retailer)
    writer.name("shop")
    stringAdapter.toJson(writer, value_.shop)
    writer.endObject()
  }
}
