/*
 * Reads and writes a strategy button as a JSON object with title and deeplink strings, and rejects
 * JSON null for either. A bitmask records which keys were read. With both present the constructor
 * is called directly; otherwise a cached reflective defaults constructor receives the mask so
 * missing fields use their declared defaults.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScannerConfig_Strategy_ButtonJsonAdapter(moshi: Moshi) : JsonAdapter<ScannerConfig.Strategy.Button>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "deeplink")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  @Volatile
  private var constructorRef: Constructor<ScannerConfig.Strategy.Button>? = null

  override fun fromJson(reader: JsonReader): ScannerConfig.Strategy.Button {
    reader.beginObject()
    var title: String? = null
    var deeplink: String? = null
    // A cleared bit marks a property read from JSON; unread ones take the constructor defaults.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Title and deeplink share the single string adapter. A JSON null for either throws
          // rather than falling back to a default.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          deeplink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deeplink", "deeplink", reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 means bits 0x1 and 0x2 were both cleared. A payload missing deeplink leaves the mask at
    // -2, which goes to the defaults constructor below.
    if (mask0 == -4) {
      return ScannerConfig.Strategy.Button(
          title = title as String,
          deeplink = deeplink as String
      )
    }
    // The constructor is looked up once and kept in the @Volatile field, so later reads reuse it
    // without reflection.
    val localConstructor: Constructor<ScannerConfig.Strategy.Button> = this.constructorRef
        ?: ScannerConfig.Strategy.Button::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        title,
        deeplink,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ScannerConfig.Strategy.Button?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("deeplink")
    stringAdapter.toJson(writer, value_.deeplink)
    writer.endObject()
  }

  override fun toString(): String {
    // 51 is 21 for the prefix, 29 for ScannerConfig.Strategy.Button and 1 for the parenthesis.
    return StringBuilder(51)
        .append("GeneratedJsonAdapter(").append("ScannerConfig.Strategy.Button").append(')')
        .toString()
  }
}
