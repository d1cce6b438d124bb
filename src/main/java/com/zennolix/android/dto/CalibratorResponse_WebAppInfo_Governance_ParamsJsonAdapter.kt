/*
 * Converts a Params value to and from a JSON object with a single "size" key, read and written
 * through Moshi's primitive int adapter. fromJson tracks whether "size" appeared in bit 0 of a
 * mask and chooses a direct or reflective, mask-driven constructor to match. Any other key is
 * skipped.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalibratorResponse_WebAppInfo_Governance_ParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CalibratorResponse.WebAppInfo.Governance.Params>() {
  private val options: JsonReader.Options = JsonReader.Options.of("size")

  private val sizeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "size")

  @Volatile
  private var constructorRef: Constructor<CalibratorResponse.WebAppInfo.Governance.Params>? = null

  override fun fromJson(reader: JsonReader): CalibratorResponse.WebAppInfo.Governance.Params {
    // Starts at 0 rather than null so that newInstance below always receives an int for the
    // primitive size parameter, even when "size" never appears.
    var size: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for "size" ends parsing with an error instead of producing a Params.
          size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading "size" turns -1 into 0xfffffffe, which selects the direct call, where size!! cannot
    // fail. An object without "size", such as {}, keeps -1, so the constructor receives bit 0 set
    // and uses the declared default for size.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      CalibratorResponse.WebAppInfo.Governance.Params(
          size = size!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          CalibratorResponse.WebAppInfo.Governance.Params::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      localConstructor.newInstance(
          size,
          mask0,
          null
      ) as CalibratorResponse.WebAppInfo.Governance.Params
    }
  }

  override fun toJson(writer: JsonWriter,
      value_: CalibratorResponse.WebAppInfo.Governance.Params?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("size")
    sizeAdapter.toJson(writer, value_.size)
    writer.endObject()
  }

  override fun toString(): String = buildString(69) {
    append("GeneratedJsonAdapter(").append("CalibratorResponse.WebAppInfo.Governance.Params")
        .append(')')
  }
}
