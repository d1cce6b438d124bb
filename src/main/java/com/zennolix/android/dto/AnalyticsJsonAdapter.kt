/*
 * Converts Analytics to and from JSON and passes the list of Analytic entries to that type's own
 * adapter. A missing analytics key is not an error. The mask keeps bit 0 set, and a constructor
 * found by reflection supplies the empty-list default.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AnalyticsJsonAdapter(moshi: Moshi) : JsonAdapter<Analytics>() {
  private val options: JsonReader.Options = JsonReader.Options.of("analytics")

  private val analyticsAdapter: JsonAdapter<List<Analytics.Analytic>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Analytics.Analytic::class.java), emptySet(), "analytics")

  /**
   * Filled on the first fromJson call that lacks analytics, then reused. It is volatile so the
   * stored reference is seen across threads.
   */
  @Volatile
  private var constructorRef: Constructor<Analytics>? = null

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Analytics").append(')') }

  public override fun fromJson(reader: JsonReader): Analytics {
    var analytics: List<Analytics.Analytic>? = null
    var mask0: Int = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null is rejected even though the property has a default. Only an absent
          // key takes the default.
          analytics = analyticsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("analytics",
              "analytics", reader)
          // Infix and binds looser than minus, so this is mask0 and (-1 - 1), which is 0xfffffffe.
          // It clears bit 0 just as the other adapters do.
          mask0 = mask0 and (0xffffffff).toInt() - 0x1
        }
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
      Analytics(
          analytics = analytics as List<Analytics.Analytic>
      )
    } else {
      // Some properties are missing: use the synthetic constructor that fills in the defaults
      var localConstructor = constructorRef
      if (localConstructor == null) {
        localConstructor = Analytics::class.java.getDeclaredConstructor(List::class.java,
            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // When nothing was read, mask0 is still -1, analytics is null and the constructor
      // substitutes emptyList(). The trailing null fills the marker parameter.
      localConstructor!!.newInstance(
          analytics,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Analytics?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("analytics")
    analyticsAdapter.toJson(writer, value_.analytics)
    writer.endObject()
  }
}
