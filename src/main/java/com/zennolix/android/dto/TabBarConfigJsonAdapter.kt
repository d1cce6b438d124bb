/*
 * Parses and writes TabBarConfig while keeping the Kotlin default values of its constructor
 * parameters. fromJson records in a bit mask which keys appeared. When both keys appear, it calls
 * the normal constructor. Otherwise it calls the synthetic defaults constructor through reflection
 * and caches that constructor in constructorRef.
 */
package com.zennolix.android.dto

import com.zennolix.android.dto.TabBarConfig.Tab
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

class TabBarConfigJsonAdapter(moshi: Moshi) : JsonAdapter<TabBarConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tabs", "fontWeight")

  private val tabsAdapter: JsonAdapter<List<Tab>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Tab::class.java), emptySet(), "tabs")

  private val fontWeightAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "fontWeight")

  @Volatile
  private var constructorRef: Constructor<TabBarConfig>? = null

  override fun fromJson(reader: JsonReader): TabBarConfig {
    var tabs: List<Tab>? = null
    var fontWeight: String? = null
    // Bit i is cleared once parameter i has been read; set bits use the default value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tabs = tabsAdapter.fromJson(reader) ?: throw unexpectedNull("tabs", "tabs", reader)
          // Bit 0 is cleared only after a non-null tabs value has been read, which is what lets
          // the cast below succeed.
          mask = mask and 1.inv()
        }
        1 -> {
          fontWeight = fontWeightAdapter.fromJson(reader)
          // An explicit null still clears bit 1, so that null is passed on rather than replaced by
          // the default.
          mask = mask and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 and 1 of -1 gives -4, meaning both keys were read. If only fontWeight
    // arrived, mask is -3 and bit 0 stays set, so tabs gets its empty-list default.
    if (mask == -4) {
      return TabBarConfig(
          tabs = tabs as List<Tab>,
          fontWeight = fontWeight
      )
    }
    // Some parameters are missing: go through the synthetic constructor that fills in defaults.
    val localConstructor: Constructor<TabBarConfig> = this.constructorRef
        ?: TabBarConfig::class.java.getDeclaredConstructor(List::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The trailing null fills the marker parameter that sets this constructor apart from the
    // normal one.
    return localConstructor.newInstance(
        tabs,
        fontWeight,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: TabBarConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tabs")
    tabsAdapter.toJson(writer, value_.tabs)
    writer.name("fontWeight")
    fontWeightAdapter.toJson(writer, value_.fontWeight)
    writer.endObject()
  }

  /**
   * 34 = 21 prefix characters + 12 for the type name + 1 for the parenthesis.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("TabBarConfig").append(')')
  }
}
