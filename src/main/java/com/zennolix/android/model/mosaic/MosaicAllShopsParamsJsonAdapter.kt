/*
 * Reads and writes MosaicAllShopsParams as a JSON object with the keys buttonType and
 * retailersCardsPerType. fromJson clears one mask bit per key it finds. It then calls the normal
 * constructor if both keys were read, or otherwise the cached synthetic defaults constructor, so
 * that absent keys take the class defaults.
 */
package com.zennolix.android.model.mosaic

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * [MosaicAllShopsParams]'s generated Moshi JSON adapter.
 */
internal class MosaicAllShopsParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MosaicAllShopsParams>() {
  /**
   * Index order matches the when branches in fromJson: 0 is buttonType, 1 is
   * retailersCardsPerType.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("buttonType",
      "retailersCardsPerType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "buttonType")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "retailersCardsPerType")

  @Volatile
  private var constructorRef: Constructor<MosaicAllShopsParams>? = null

  override fun fromJson(reader: JsonReader): MosaicAllShopsParams {
    var buttonType: String? = null
    // If the key is absent this stays 0, and its still-set mask bit makes the constructor apply
    // the default 15.
    var retailersCardsPerType: Int = 0
    // All bits set means nothing has been read yet; bit 0 tracks buttonType and bit 1 tracks
    // retailersCardsPerType.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // buttonType
          buttonType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonType",
              "buttonType", reader)
          mask0 = mask0 and (-1 - 0x00000001)
        }
        1 -> {
          // retailersCardsPerType
          retailersCardsPerType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "retailersCardsPerType", "retailersCardsPerType", reader)
          mask0 = mask0 and (-1 - 0x00000002)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared, so both keys were read; with only buttonType
    // present, mask0 is 0xfffffffe and the reflective path runs.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return MosaicAllShopsParams(
          buttonType = buttonType as String,
          retailersCardsPerType = retailersCardsPerType
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          MosaicAllShopsParams::class.java.getDeclaredConstructor(String::class.java, Int::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      // The mask tells the constructor to use the declared default for each parameter whose bit is
      // still set; null fills the marker slot.
      return localConstructor.newInstance(
          buttonType, retailersCardsPerType, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: MosaicAllShopsParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("buttonType")
    stringAdapter.toJson(writer, value_.buttonType)
    writer.name("retailersCardsPerType")
    intAdapter.toJson(writer, value_.retailersCardsPerType)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MosaicAllShopsParams").append(')')
    }
}
