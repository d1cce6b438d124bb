/*
 * Maps Analytics.Analytic to a JSON object with name, level and events, each optional but none
 * nullable. fromJson records in bits 0 to 2 of mask0 which of the three keys appeared. If all
 * three appeared, it calls the plain constructor. Otherwise it hands the partial values and the
 * mask to a cached reflective constructor that defaults the rest. toJson always writes all three
 * keys.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Analytics_AnalyticJsonAdapter(moshi: Moshi) :
        JsonAdapter<Analytics.Analytic>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "level", "events")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Uses the primitive int type, so a JSON null for level ends in an error instead of a null Int.
   */
  private val levelAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "level")

  private val eventsAdapter: JsonAdapter<List<Analytics.Event>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Analytics.Event::class.java),
      emptySet(), "events")

  @Volatile
  private var constructorRef: Constructor<Analytics.Analytic>? = null

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("Analytics.Analytic").append(')') }

  public override fun fromJson(reader: JsonReader): Analytics.Analytic {
    // Level starts at 0 instead of null so the reflective constructor's primitive int parameter
    // gets a valid value even when level is absent and its bit asks for the default.
    var level: Int? = 0
    var name: String? = null
    var events: List<Analytics.Event>? = null
    var mask0: Int = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          // $mask = $mask and (1u.inv())
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
          level = levelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level", reader)
          // $mask = $mask and (2u.inv())
          mask0 = mask0 and (0xfffffffd).toInt()
        }
        2 -> {
          events = eventsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events", "events",
              reader)
          // $mask = $mask and (4u.inv())
          mask0 = mask0 and (0xfffffffb).toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0, 1 and 2 were all cleared. If only name and events are present, the
    // mask is 0xfffffffa, bit 1 stays set and level becomes its default 0.
    return if (mask0 == 0xfffffff8.toInt()) {
      // Every defaulted property was read, so the primary constructor can be called directly
      Analytics.Analytic(
          name = name as String,
          level = level as Int,
          events = events as List<Analytics.Event>
      )
    } else {
      // Some properties are missing: use the synthetic constructor that fills in the defaults
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // The parameter types mirror the constructor: name, int level, events, then the int mask
        // and the marker class, which is passed as null.
        localConstructor = Analytics.Analytic::class.java.getDeclaredConstructor(String::class.java,
            Integer.TYPE, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      localConstructor!!.newInstance(
          name,
          level,
          events,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Analytics.Analytic?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("level")
    levelAdapter.toJson(writer, value_.level)
    writer.name("events")
    eventsAdapter.toJson(writer, value_.events)
    writer.endObject()
  }
}
