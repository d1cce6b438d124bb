/*
 * Reads and writes the support-page object, whose single required key, url, goes through the
 * String adapter from Moshi. fromJson skips unknown keys and fails if url is absent or null;
 * toJson always writes url.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ru.yandex.searchplugin.taxi.configuration.kit.StartupErrorResponseJson.SupportInfoResponseJson.SupportPageResponseJson

class StartupErrorResponseJson_SupportInfoResponseJson_SupportPageResponseJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SupportPageResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  /**
   * Capacity 94: 21 prefix characters, 72 for the dotted type name and one parenthesis.
   */
  override fun toString(): String = buildString(94) {
      append("GeneratedJsonAdapter(").append("StartupErrorResponseJson.SupportInfoResponseJson.SupportPageResponseJson").append(')')
  }


  override fun fromJson(reader: JsonReader): SupportPageResponseJson {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null fails here; a later duplicate url replaces an earlier one.
          url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // url is still null here only when the key never appeared, and that case raises the
    // missing-property error.
    return SupportPageResponseJson(
        url = url ?: throw missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SupportPageResponseJson?) {
    // Null input throws rather than writing null; nullSafe() wraps the adapter for nullable
    // values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
