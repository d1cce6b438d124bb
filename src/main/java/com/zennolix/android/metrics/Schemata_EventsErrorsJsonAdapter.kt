/*
 * Reads and writes EventsErrors as a JSON object whose one known key is "invalid_events", passing
 * the list to an adapter for List<InvalidEvent> taken from the given Moshi instance. Reading
 * throws if the key is absent or its value is null, and any other key is skipped with its value.
 */
package com.zennolix.android.metrics

import com.squareup.moshi.internal.Util

class Schemata_EventsErrorsJsonAdapter(moshi: com.squareup.moshi.Moshi) :
    com.squareup.moshi.JsonAdapter<Schemata.EventsErrors>() {
  /**
   * selectName returns 0 for "invalid_events" and -1 for any other name.
   */
  private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("invalid_events")

  private val invalidEventsAdapter: com.squareup.moshi.JsonAdapter<List<Schemata.InvalidEvent>> =
      moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java, Schemata.InvalidEvent::class.java), emptySet(), "invalidEvents")

  override fun fromJson(reader: com.squareup.moshi.JsonReader): Schemata.EventsErrors {
    var invalidEvents: List<Schemata.InvalidEvent>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If the key appears twice, the last value wins.
          invalidEvents = invalidEventsAdapter.fromJson(reader)
          if (invalidEvents == null) {
            throw Util.unexpectedNull("invalidEvents", "invalid_events", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached with a null list only when the key never appeared.
    return Schemata.EventsErrors(
        invalidEvents = invalidEvents ?: throw Util.missingProperty("invalidEvents", "invalid_events", reader)
    )
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: Schemata.EventsErrors?): Unit {
    // A null value is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("invalid_events")
    invalidEventsAdapter.toJson(writer, value_.invalidEvents)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("Schemata.EventsErrors").append(')')
  }
}
