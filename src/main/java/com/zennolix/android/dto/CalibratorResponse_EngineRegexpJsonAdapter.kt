/*
 * Reads and writes CalibratorResponse.EngineRegexp, a pair of string keys "engine" and "regexp"
 * that share one string adapter. fromJson records the keys it saw in a bit mask. It builds through
 * the primary constructor when both keys appear, and otherwise through the Kotlin default-argument
 * constructor, which is looked up once and cached in constructorRef.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class CalibratorResponse_EngineRegexpJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CalibratorResponse.EngineRegexp>() {
  /**
   * 53 is the exact length: 21 characters for "GeneratedJsonAdapter(", 31 for the class name and 1
   * for ")".
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("CalibratorResponse.EngineRegexp").append(')')
  }

  @Volatile
  private var constructorRef: Constructor<CalibratorResponse.EngineRegexp>? = null

  /**
   * selectName returns 0 for "engine" and 1 for "regexp", which matches the branch numbers in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("engine", "regexp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "engine")

  override fun fromJson(reader: JsonReader): CalibratorResponse.EngineRegexp {
    var engine: String? = null
    var regexp: String? = null
    // Each cleared bit marks a property that was read from the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          engine = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("engine", "engine",
              reader)
          // Bit 0 marks engine and bit 1 marks regexp. An explicit JSON null throws before either
          // bit is cleared.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          regexp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regexp", "regexp",
              reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All properties present: use the primary constructor
    if (mask0 == -4) {
      // Reached when mask0 is -1 with bits 0 and 1 cleared, that is -4, so both locals are
      // non-null.
      return CalibratorResponse.EngineRegexp(
          engine = engine ?: throw NullPointerException(
              "null cannot be cast to non-null type kotlin.String"),
          regexp = regexp ?: throw NullPointerException(
              "null cannot be cast to non-null type kotlin.String")
      )
    }
    // Some properties missing: use the synthetic constructor that applies defaults
    val localConstructor: Constructor<CalibratorResponse.EngineRegexp> = this.constructorRef
        ?: CalibratorResponse.EngineRegexp::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // With only "engine" present the mask is -2, so bit 1 stays set and regexp takes its default.
    // With neither key present it stays -1 and both properties take their defaults.
    return localConstructor.newInstance(
        engine,
        regexp,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * Both keys are written every time, in the order of options, whatever order the input had.
   */
  override fun toJson(writer: JsonWriter, value_: CalibratorResponse.EngineRegexp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("engine")
    stringAdapter.toJson(writer, value_.engine)
    writer.name("regexp")
    stringAdapter.toJson(writer, value_.regexp)
    writer.endObject()
  }
}
