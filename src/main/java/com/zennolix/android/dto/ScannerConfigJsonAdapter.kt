/*
 * Converts ScannerConfig to and from JSON with Moshi. It reads only the strategies name and skips
 * any other. A one-bit mask records whether strategies was present, which decides between the
 * primary constructor and a cached reflective one that applies the empty-list default.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** Generated adaptor for [ScannerConfig]. */
class ScannerConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ScannerConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("strategies")

  private val strategiesAdapter: JsonAdapter<List<ScannerConfig.Strategy>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ScannerConfig.Strategy::class.java), emptySet(), "strategies")

  @Volatile
  private var constructorRef: Constructor<ScannerConfig>? = null

  override fun fromJson(reader: JsonReader): ScannerConfig {
    var strategies: List<ScannerConfig.Strategy>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected; only an absent name falls back to the default.
          strategies = strategiesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("strategies", "strategies", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, so strategies was read; for {} the mask stays -1 and the
    // else branch runs.
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ScannerConfig(
          strategies = strategies ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<com.zennolix.android.dto.ScannerConfig.Strategy>")
      )
    } else {
      // Kotlin's default-arguments constructor takes the list, the mask and a marker; with bit 0
      // set it ignores the null list and uses emptyList().
      val localConstructor: Constructor<ScannerConfig> = this.constructorRef ?:
          ScannerConfig::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          strategies,
          mask0,
          null
      )
    }
  }

  /**
   * Writes a one-name object; a null value throws unless the adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ScannerConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("strategies")
    strategiesAdapter.toJson(writer, value_.strategies)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ScannerConfig").append(')') }
}
