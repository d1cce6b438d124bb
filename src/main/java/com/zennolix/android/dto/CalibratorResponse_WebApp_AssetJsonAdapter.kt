/*
 * Converts an Asset value to and from a JSON object with the string keys "path" and "url", both
 * handled by one shared String adapter. fromJson clears bit 0 of a mask for "path" and bit 1 for
 * "url". It calls the constructor directly when both were read and otherwise uses a cached
 * reflective constructor that receives the mask. toJson writes both strings and rejects a null
 * Asset.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalibratorResponse_WebApp_AssetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CalibratorResponse.WebApp.Asset>() {
  private val options: JsonReader.Options = JsonReader.Options.of("path", "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "path")

  @Volatile
  private var constructorRef: Constructor<CalibratorResponse.WebApp.Asset>? = null

  override fun fromJson(reader: JsonReader): CalibratorResponse.WebApp.Asset {
    var path: String? = null
    var url: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here rather than passed on to the constructor.
          path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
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
    // Reading both keys gives 0xfffffffc. Example: {"url":"u"} gives 0xfffffffe, so the reflective
    // branch passes path as null with bit 0 set, and the constructor takes the default for path.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      CalibratorResponse.WebApp.Asset(
          path = path as String,
          url = url as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          CalibratorResponse.WebApp.Asset::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      localConstructor.newInstance(
          path,
          url,
          mask0,
           /* DefaultConstructorMarker */ null
      ) as CalibratorResponse.WebApp.Asset
    }
  }

  override fun toJson(writer: JsonWriter, value_: CalibratorResponse.WebApp.Asset?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  /**
   * The capacity 53 is the exact length of the returned text, so the builder never has to grow.
   */
  override fun toString(): String = buildString(53) {
    append("GeneratedJsonAdapter(").append("CalibratorResponse.WebApp.Asset").append(')')
  }
}
