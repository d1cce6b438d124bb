/*
 * Reads and writes the support-info object, passing support_page to the support-page adapter and
 * support_phone to a nullable String adapter. Both constructor parameters have defaults, so
 * fromJson tracks in a bit mask which keys appeared. It uses the plain constructor only when both
 * did; otherwise it calls the synthetic defaults constructor, which is found by reflection once
 * and cached in constructorRef.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.yandex.searchplugin.taxi.configuration.kit.StartupErrorResponseJson.SupportInfoResponseJson
import ru.yandex.searchplugin.taxi.configuration.kit.StartupErrorResponseJson.SupportInfoResponseJson.SupportPageResponseJson

class StartupErrorResponseJson_SupportInfoResponseJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SupportInfoResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("support_page", "support_phone")

  private val nullableSupportPageResponseJsonAdapter:
      JsonAdapter<SupportPageResponseJson?> = moshi.adapter(SupportPageResponseJson::class.java,
      emptySet(), "supportPage")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "supportPhone")

  @Volatile
  private var constructorRef: Constructor<SupportInfoResponseJson>? = null

  /**
   * Capacity 70 is the exact length of the returned string.
   */
  override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("StartupErrorResponseJson.SupportInfoResponseJson").append(')')
  }


  override fun fromJson(reader: JsonReader): SupportInfoResponseJson {
    var supportPage: SupportPageResponseJson? = null
    var supportPhone: String? = null
    // Bit 0 stands for supportPage and bit 1 for supportPhone; a set bit tells the defaults
    // constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          supportPage = nullableSupportPageResponseJsonAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          supportPhone = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null counts as
          // supplied.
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
    // 0xfffffffc means both bits are cleared. Example: with only support_phone present, mask0 is
    // -1 and ~2 = 0xfffffffd, so the reflective path runs and supportPage takes its default null.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SupportInfoResponseJson(
        supportPage = supportPage,
        supportPhone = supportPhone
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<SupportInfoResponseJson> =
          this.constructorRef ?: SupportInfoResponseJson::class.java.getDeclaredConstructor(SupportPageResponseJson::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments match the looked-up signature: both fields, then the mask, then null for the
      // marker.
      return localConstructor.newInstance(
        supportPage,
        supportPhone,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SupportInfoResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("support_page")
    nullableSupportPageResponseJsonAdapter.toJson(writer, value_.supportPage)
    writer.name("support_phone")
    nullableStringAdapter.toJson(writer, value_.supportPhone)
    writer.endObject()
  }
}
