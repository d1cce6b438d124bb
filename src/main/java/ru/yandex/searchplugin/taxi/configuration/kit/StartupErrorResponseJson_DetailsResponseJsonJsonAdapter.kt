/*
 * Reads and writes the details object, whose only known key, support_info, is passed to the
 * support-info adapter from Moshi; any other key is skipped. Details has no default, so fromJson
 * always calls the constructor directly, passing null when the key is absent or null.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ru.yandex.searchplugin.taxi.configuration.kit.StartupErrorResponseJson.DetailsResponseJson
import ru.yandex.searchplugin.taxi.configuration.kit.StartupErrorResponseJson.SupportInfoResponseJson

class StartupErrorResponseJson_DetailsResponseJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DetailsResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("support_info")

  private val nullableSupportInfoResponseJsonAdapter:
      JsonAdapter<SupportInfoResponseJson?> = moshi.adapter(SupportInfoResponseJson::class.java,
      emptySet(), "supportInfo")

  /**
   * Capacity 66 matches the result exactly: 21 characters of prefix, 44 of type name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("StartupErrorResponseJson.DetailsResponseJson").append(')')
  }


  override fun fromJson(reader: JsonReader): DetailsResponseJson {
    var supportInfo: SupportInfoResponseJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated key overwrites the earlier value, so the last one wins.
          supportInfo = nullableSupportInfoResponseJsonAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DetailsResponseJson(
        supportInfo = supportInfo
    )
  }

  override fun toJson(writer: JsonWriter, value_: DetailsResponseJson?) {
    // Null input throws instead of writing JSON null; callers who need nulls must wrap the adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("support_info")
    nullableSupportInfoResponseJsonAdapter.toJson(writer, value_.supportInfo)
    writer.endObject()
  }
}
