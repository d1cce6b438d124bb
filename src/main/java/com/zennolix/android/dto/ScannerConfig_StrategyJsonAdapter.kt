/*
 * Converts a scanner strategy to and from a JSON object with twelve known keys, passing each
 * nested value to an adapter taken from the shared Moshi instance at construction. On read, a
 * bitmask records which keys appeared. When all twelve were seen, the primary constructor is
 * called directly. Otherwise the Kotlin defaults constructor is looked up once by reflection,
 * cached, and given the mask so absent properties take their declared defaults. Writing emits
 * every property under its key in a fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScannerConfig_StrategyJsonAdapter(moshi: Moshi) : JsonAdapter<ScannerConfig.Strategy>() {
  /**
   * Key order here sets the indexes that selectName returns, from slug at 0 through invisible at
   * 11. Reordering this list without matching the when branches in fromJson would put values into
   * the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("slug", "sight", "title",
      "iconUrl", "actionText", "help", "hints", "button", "handling", "manualInput",
      "fallbackHandling", "invisible")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "slug")

  private val helpAdapter: JsonAdapter<ScannerConfig.Strategy.Help> =
      moshi.adapter(ScannerConfig.Strategy.Help::class.java, emptySet(), "help")

  private val hintsAdapter: JsonAdapter<ScannerConfig.Strategy.Hints> =
      moshi.adapter(ScannerConfig.Strategy.Hints::class.java, emptySet(), "hints")

  private val buttonAdapter: JsonAdapter<ScannerConfig.Strategy.Button> =
      moshi.adapter(ScannerConfig.Strategy.Button::class.java, emptySet(), "button")

  private val handlingAdapter: JsonAdapter<List<ScannerConfig.Strategy.Handler>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          ScannerConfig.Strategy.Handler::class.java), emptySet(), "handling")

  /**
   * This adapter is typed as nullable, so a JSON null for manualInput is stored rather than
   * rejected. The same holds for help, hints, button and fallbackHandling, whose reads carry no
   * null check.
   */
  private val manualInputAdapter: JsonAdapter<ScannerConfig.Strategy.ManualInput?> =
      moshi.adapter(ScannerConfig.Strategy.ManualInput::class.java, emptySet(), "manualInput")

  private val fallbackHandlingAdapter: JsonAdapter<ScannerConfig.Strategy.Handler?> =
      moshi.adapter(ScannerConfig.Strategy.Handler::class.java, emptySet(), "fallbackHandling")

  private val invisibleAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "invisible")

  @Volatile
  private var constructorRef: Constructor<ScannerConfig.Strategy>? = null

  override fun fromJson(reader: JsonReader): ScannerConfig.Strategy {
    // Starts at false only because the type is primitive. When the key is absent, bit 0x800 stays
    // set and the constructor supplies the declared default instead.
    var invisible = false
    reader.beginObject()
    // A cleared bit marks a property read from JSON; unread ones take the constructor defaults.
    var mask0 = -1
    var slug: String? = null
    var sight: String? = null
    var title: String? = null
    var iconUrl: String? = null
    var actionText: String? = null
    var help: ScannerConfig.Strategy.Help? = null
    var hints: ScannerConfig.Strategy.Hints? = null
    var button: ScannerConfig.Strategy.Button? = null
    var handling: List<ScannerConfig.Strategy.Handler>? = null
    var manualInput: ScannerConfig.Strategy.ManualInput? = null
    var fallbackHandling: ScannerConfig.Strategy.Handler? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a non-nullable property throws through Util.unexpectedNull instead of
          // being stored. A repeated key overwrites the earlier value and clears the same bit
          // again.
          slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          sight = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sight", "sight", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl", "iconUrl", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          actionText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionText", "actionText", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          help = helpAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          hints = hintsAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          button = buttonAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          handling = handlingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("handling", "handling", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          manualInput = manualInputAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          fallbackHandling = fallbackHandlingAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          invisible = invisibleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invisible", "invisible", reader)
          mask0 = mask0 and 0x800.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed along with the name, or the next selectName would meet the
          // skipped value where it expects a key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4096 is -1 with the low twelve bits cleared, meaning every key was read and no defaults are
    // needed. With manualInput and invisible missing, the mask would be -4096 + 0x200 + 0x800 =
    // -1536, and this branch is skipped.
    if (mask0 == -4096) {
      // These casts hold because every non-nullable property either threw on null or had its bit
      // cleared after a non-null read.
      return ScannerConfig.Strategy(
          slug = slug as String,
          sight = sight as String,
          title = title as String,
          iconUrl = iconUrl as String,
          actionText = actionText as String,
          help = help,
          hints = hints,
          button = button,
          handling = handling as List<ScannerConfig.Strategy.Handler>,
          manualInput = manualInput,
          fallbackHandling = fallbackHandling,
          invisible = invisible
      )
    }
    // The parameter types must match the synthetic constructor exactly: the twelve property types,
    // then an Int mask and the DefaultConstructorMarker class.
    val localConstructor: Constructor<ScannerConfig.Strategy> = this.constructorRef
        ?: ScannerConfig.Strategy::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            ScannerConfig.Strategy.Help::class.java, ScannerConfig.Strategy.Hints::class.java,
            ScannerConfig.Strategy.Button::class.java, List::class.java,
            ScannerConfig.Strategy.ManualInput::class.java, ScannerConfig.Strategy.Handler::class.java,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The constructor ignores the null placeholders for unread properties because their mask bits
    // are still set. The trailing null fills the marker slot.
    return localConstructor.newInstance(
        slug,
        sight,
        title,
        iconUrl,
        actionText,
        help,
        hints,
        button,
        handling,
        manualInput,
        fallbackHandling,
        invisible,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ScannerConfig.Strategy?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("sight")
    stringAdapter.toJson(writer, value_.sight)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("iconUrl")
    stringAdapter.toJson(writer, value_.iconUrl)
    writer.name("actionText")
    stringAdapter.toJson(writer, value_.actionText)
    writer.name("help")
    helpAdapter.toJson(writer, value_.help)
    writer.name("hints")
    hintsAdapter.toJson(writer, value_.hints)
    writer.name("button")
    buttonAdapter.toJson(writer, value_.button)
    writer.name("handling")
    handlingAdapter.toJson(writer, value_.handling)
    writer.name("manualInput")
    manualInputAdapter.toJson(writer, value_.manualInput)
    writer.name("fallbackHandling")
    fallbackHandlingAdapter.toJson(writer, value_.fallbackHandling)
    writer.name("invisible")
    invisibleAdapter.toJson(writer, value_.invisible)
    writer.endObject()
  }

  /**
   * Capacity 44 is the exact length: 21 for the prefix, 22 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String {
    return StringBuilder(44)
        .append("GeneratedJsonAdapter(").append("ScannerConfig.Strategy").append(')')
        .toString()
  }
}
