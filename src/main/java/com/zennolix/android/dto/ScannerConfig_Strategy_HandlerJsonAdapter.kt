/*
 * Converts a strategy handler to and from a JSON object holding four strings and a params map
 * whose values may be any JSON type. Reading clears one mask bit per recognized key and rejects
 * JSON null for all five properties. If all five were seen, the constructor is called directly;
 * otherwise a cached reflective defaults constructor takes the mask and fills in absent
 * properties. Writing always emits the five keys in the same order they are listed for reading.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScannerConfig_Strategy_HandlerJsonAdapter(moshi: Moshi) : JsonAdapter<ScannerConfig.Strategy.Handler>() {
  /**
   * Indexes 0 to 4 from this list drive the when branches in fromJson, so the two must stay in the
   * same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("slug", "regexp", "handler",
      "barcodeType", "params")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "slug")

  /**
   * The value type is Any, so no shape is enforced on individual params entries; each holds
   * whatever the Moshi adapter for Any produces from its JSON value.
   */
  private val paramsAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "params")

  @Volatile
  private var constructorRef: Constructor<ScannerConfig.Strategy.Handler>? = null

  override fun fromJson(reader: JsonReader): ScannerConfig.Strategy.Handler {
    reader.beginObject()
    // A cleared bit marks a property read from JSON; unread ones take the constructor defaults.
    var mask0 = -1
    var slug: String? = null
    var regexp: String? = null
    var handler: String? = null
    var barcodeType: String? = null
    var params: Map<String, Any>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug",
              "slug", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          regexp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regexp",
              "regexp", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          handler = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("handler",
              "handler", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          barcodeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("barcodeType",
              "barcodeType", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          params = paramsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params",
              "params", reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -32 is -1 with bits 0x1 through 0x10 cleared, meaning all five keys appeared. A payload
    // without params leaves 0x10 set, giving -16, and takes the constructor path below.
    if (mask0 == -32) {
      return ScannerConfig.Strategy.Handler(
          slug = slug as String,
          regexp = regexp as String,
          handler = handler as String,
          barcodeType = barcodeType as String,
          params = params as Map<String, Any>
      )
    }
    // The parameter list mirrors the synthetic defaults constructor: five property types, the Int
    // mask, then the marker class. A mismatch makes getDeclaredConstructor throw
    // NoSuchMethodException.
    val localConstructor: Constructor<ScannerConfig.Strategy.Handler> = this.constructorRef
        ?: ScannerConfig.Strategy.Handler::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, Map::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The null placeholders for unread properties are replaced by defaults because their mask bits
    // remain set. The last argument fills the marker slot.
    return localConstructor.newInstance(
        slug,
        regexp,
        handler,
        barcodeType,
        params,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ScannerConfig.Strategy.Handler?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("regexp")
    stringAdapter.toJson(writer, value_.regexp)
    writer.name("handler")
    stringAdapter.toJson(writer, value_.handler)
    writer.name("barcodeType")
    stringAdapter.toJson(writer, value_.barcodeType)
    writer.name("params")
    paramsAdapter.toJson(writer, value_.params)
    writer.endObject()
  }

  override fun toString(): String {
    // 52 covers the 21-character prefix, the 30-character type name and the closing parenthesis.
    return StringBuilder(52)
        .append("GeneratedJsonAdapter(").append("ScannerConfig.Strategy.Handler")
        .append(')')
        .toString()
  }
}
