/*
 * Converts a Governance value to and from a JSON object with the keys "type" and "params", passing
 * each value to a Moshi adapter for its type. fromJson records each key it reads by clearing a bit
 * in an int mask. When both keys were read it calls the constructor directly; otherwise it calls a
 * reflective constructor that takes the mask, so unread parameters get their declared defaults.
 * toJson writes both keys in a fixed order and rejects a null value.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalibratorResponse_WebAppInfo_GovernanceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CalibratorResponse.WebAppInfo.Governance>() {
  /**
   * The order matters: selectName returns 0 for "type" and 1 for "params", and the branches in
   * fromJson are numbered to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "params")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val paramsAdapter: JsonAdapter<CalibratorResponse.WebAppInfo.Governance.Params> =
      moshi.adapter(CalibratorResponse.WebAppInfo.Governance.Params::class.java, emptySet(),
      "params")

  /**
   * Set on the first fromJson call that misses a key and reused after that; two threads racing may
   * each look it up and store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<CalibratorResponse.WebAppInfo.Governance>? = null

  override fun fromJson(reader: JsonReader): CalibratorResponse.WebAppInfo.Governance {
    var type: String? = null
    var params: CalibratorResponse.WebAppInfo.Governance.Params? = null
    // Starts with every bit set; bit 0 clears when "type" is read and bit 1 when "params" is read.
    // If a key appears twice, the later value wins and its bit stays cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          params = paramsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params", "params",
              reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading both keys leaves 0xfffffffc. Example: {"type":"a"} leaves 0xfffffffe, so the
    // reflective branch runs with bit 1 still set and params takes its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      CalibratorResponse.WebAppInfo.Governance(
          type = type as String,
          params = params as CalibratorResponse.WebAppInfo.Governance.Params
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          CalibratorResponse.WebAppInfo.Governance::class.java.getDeclaredConstructor(
          String::class.java, CalibratorResponse.WebAppInfo.Governance.Params::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      localConstructor.newInstance(
          type,
          params,
          mask0,
          null
      ) as CalibratorResponse.WebAppInfo.Governance
    }
  }

  override fun toJson(writer: JsonWriter, value_: CalibratorResponse.WebAppInfo.Governance?): Unit {
    // Nullable values are meant to go through a nullSafe() wrapper instead of reaching this
    // adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("params")
    paramsAdapter.toJson(writer, value_.params)
    writer.endObject()
  }

  /**
   * The capacity 62 is the exact length of the returned text.
   */
  override fun toString(): String = buildString(62) {
    append("GeneratedJsonAdapter(").append("CalibratorResponse.WebAppInfo.Governance")
        .append(')')
  }
}
