/*
 * Reads and writes AbtSource JSON objects and lets source fall back to its declared default when
 * the key is absent. fromJson collects the fields into locals and a bit mask, then picks a
 * constructor. It uses the plain one when source was present. Otherwise it uses a constructor
 * found by reflection, which receives the mask and fills in the default. That constructor is
 * looked up once and cached in constructorRef.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AbtConfig_AbtSourceJsonAdapter(moshi: Moshi) :
        JsonAdapter<AbtConfig.AbtSource>() {
  private val options: JsonReader.Options = JsonReader.Options.of("source", "endpoints")

  private val sourceAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "source")

  private val endpointsAdapter: JsonAdapter<Array<String>> =
      moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "endpoints")

  @Volatile
  private var constructorRef: Constructor<AbtConfig.AbtSource>? = null

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AbtConfig.AbtSource").append(')') }

  public override fun fromJson(reader: JsonReader): AbtConfig.AbtSource {
    var source: String? = null
    var endpoints: Array<String>? = null
    // Starts with every bit set. Bit 0 stands for source and is cleared once source is read, so a
    // set bit marks a value the constructor must default.
    var mask0: Int = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          source = sourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
              reader)
          // $mask = $mask and (1u.inv())
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        // No null check here: endpoints may be absent or an explicit null, and either way it stays
        // null.
        1 -> endpoints = endpointsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      // Every defaulted property was read, so the primary constructor can be called directly
      AbtConfig.AbtSource(
          source = source as String,
          endpoints = endpoints
      )
    } else {
      // Some properties are missing: use the synthetic constructor that fills in the defaults
      var localConstructor = constructorRef
      if (localConstructor == null) {
        localConstructor = AbtConfig.AbtSource::class.java.getDeclaredConstructor(String::class.java,
            Array<String>::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      localConstructor!!.newInstance(
          source,
          endpoints,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AbtConfig.AbtSource?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("source")
    sourceAdapter.toJson(writer, value_.source)
    writer.name("endpoints")
    endpointsAdapter.toJson(writer, value_.endpoints)
    writer.endObject()
  }
}
