/*
 * Reads and writes the top-level error object, handing each field to an adapter taken from the
 * Moshi instance at construction. fromJson records in a bit mask whether details, the only
 * defaulted parameter, appeared, then builds the object either directly or through the synthetic
 * defaults constructor, which is found by reflection and cached. toJson writes code, message and
 * details in that order.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class StartupErrorResponseJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StartupErrorResponseJson>() {
  /**
   * selectName returns the matching index here (0 code, 1 message, 2 details), or -1 for an
   * unknown key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "details")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val nullableDetailsResponseJsonAdapter:
      JsonAdapter<StartupErrorResponseJson.DetailsResponseJson?> =
      moshi.adapter(StartupErrorResponseJson.DetailsResponseJson::class.java, emptySet(), "details")

  @Volatile
  private var constructorRef: Constructor<StartupErrorResponseJson>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("StartupErrorResponseJson").append(')')
  }


  override fun fromJson(reader: JsonReader): StartupErrorResponseJson {
    var code: String? = null
    var message: String? = null
    var details: StartupErrorResponseJson.DetailsResponseJson? = null
    // A set bit tells the defaults constructor to use that parameter's default; only bit 2 (value
    // 4), which stands for details, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          // An explicit JSON null fails here, while a missing key is caught after the loop. A
          // repeated key overwrites the earlier value.
          message = stringAdapter.fromJson(reader) ?: throw unexpectedNull("message", "message",
              reader)
        }
        2 -> {
          details = nullableDetailsResponseJsonAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with details present, mask0 is 0xfffffffb and the plain constructor runs; with it
    // absent, mask0 stays -1 and details takes its default null.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return StartupErrorResponseJson(
        code = code,
        message = message ?: throw missingProperty("message", "message", reader),
        details = details
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<StartupErrorResponseJson> =
          this.constructorRef ?: StartupErrorResponseJson::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, StartupErrorResponseJson.DetailsResponseJson::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the looked-up signature: the three fields, then the mask, then null for
      // the marker parameter.
      return localConstructor.newInstance(
        code,
        message ?: throw missingProperty("message", "message", reader),
        details,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: StartupErrorResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("details")
    nullableDetailsResponseJsonAdapter.toJson(writer, value_.details)
    writer.endObject()
  }
}
