/*
 * Converts QuickFeedbackConfig to and from JSON with Moshi. fromJson reads each known name with
 * the adapter for its type and sets a bit mask that records which defaulted properties were seen.
 * If all of them were seen, it calls the primary constructor directly; otherwise it uses a cached
 * reflective constructor that fills in the class defaults. toJson writes all seven names back in a
 * fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** Generated adaptor for [QuickFeedbackConfig]. */
class QuickFeedbackConfigJsonAdapter(moshi: Moshi) : JsonAdapter<QuickFeedbackConfig>() {
  /**
   * The position of each name is the selectName index matched by the branches in fromJson, so
   * reordering these names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("formName", "durationSeconds",
      "timeoutDefaultSeconds", "events", "layoutType", "args", "userxSessions")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "formName")

  /**
   * Shared by the three Int properties; a JSON null it returns becomes an unexpectedNull error
   * wherever it is used.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "durationSeconds")

  private val eventsAdapter: JsonAdapter<List<FeedbackEvent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FeedbackEvent::class.java),
      emptySet(), "events")

  private val layoutTypeAdapter: JsonAdapter<QuickFeedbackConfig.LayoutType> =
      moshi.adapter(QuickFeedbackConfig.LayoutType::class.java, emptySet(), "layoutType")

  /**
   * Looked up on the first read that lacks a defaulted name, then reused; concurrent first reads
   * may each look it up, and either result is kept.
   */
  @Volatile
  private var constructorRef: Constructor<QuickFeedbackConfig>? = null

  override fun fromJson(reader: JsonReader): QuickFeedbackConfig {
    var formName: String? = null
    // Placeholder only: if the name is absent, its mask bit stays set and the constructor uses -1
    // instead of this 0.
    var durationSeconds: Int = 0
    var timeoutDefaultSeconds: Int? = null
    var events: List<FeedbackEvent>? = null
    var layoutType: QuickFeedbackConfig.LayoutType? = null
    var args: String? = null
    var userxSessions: Int = 0
    // Every bit starts set, meaning every parameter still needs its default. Each branch clears
    // the bit for its parameter position: bit 0 is formName and bit 6 is userxSessions, while bit
    // 2 (the required property) is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          formName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          // A JSON null is rejected even though the property has a default; only an absent name
          // gives the default.
          durationSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationSeconds", "durationSeconds", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> timeoutDefaultSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeoutDefaultSeconds", "timeoutDefaultSeconds", reader)
        3 -> {
          events = eventsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events", "events", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          layoutType = layoutTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("layoutType", "layoutType", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          args = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          userxSessions = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userxSessions", "userxSessions", reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff84 means all six defaulted names were read. Example:
    // {"timeoutDefaultSeconds":5,"formName":"a"} leaves the mask at 0xfffffffe, which does not
    // match, so the else branch runs.
    if (mask0 == 0xffffff84.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return QuickFeedbackConfig(
          formName = formName,
          durationSeconds = durationSeconds,
          timeoutDefaultSeconds = timeoutDefaultSeconds ?: throw Util.missingProperty("timeoutDefaultSeconds", "timeoutDefaultSeconds", reader),
          events = events ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<com.zennolix.android.dto.FeedbackEvent>"),
          layoutType = layoutType ?: throw NullPointerException("null cannot be cast to non-null type com.zennolix.android.dto.QuickFeedbackConfig.ToastLayoutType"),
          args = args,
          userxSessions = userxSessions
      )
    } else {
      // This is Kotlin's default-arguments constructor: the seven properties, then the int mask,
      // then a marker. In the example above, the set bits yield durationSeconds -1, empty events,
      // the feedback layout, null args and userxSessions -1.
      val localConstructor: Constructor<QuickFeedbackConfig> = this.constructorRef ?:
          QuickFeedbackConfig::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          List::class.java, QuickFeedbackConfig.LayoutType::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          formName,
          durationSeconds,
          timeoutDefaultSeconds ?: throw Util.missingProperty("timeoutDefaultSeconds", "timeoutDefaultSeconds", reader),
          events,
          layoutType,
          args,
          userxSessions,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: QuickFeedbackConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("formName")
    stringAdapter.toJson(writer, value_.formName)
    writer.name("durationSeconds")
    intAdapter.toJson(writer, value_.durationSeconds)
    writer.name("timeoutDefaultSeconds")
    intAdapter.toJson(writer, value_.timeoutDefaultSeconds)
    writer.name("events")
    eventsAdapter.toJson(writer, value_.events)
    writer.name("layoutType")
    layoutTypeAdapter.toJson(writer, value_.layoutType)
    writer.name("args")
    stringAdapter.toJson(writer, value_.args)
    writer.name("userxSessions")
    intAdapter.toJson(writer, value_.userxSessions)
    writer.endObject()
  }

  /**
   * 41 is the exact length of the text built here.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("QuickFeedbackConfig").append(')') }
}
