/*
 * Reads and writes EventsResponse as a JSON object with the single key "errors", passing its value
 * to the EventsErrors adapter from the given Moshi instance. Unknown keys are skipped, while a
 * missing or null "errors" value throws, so a body without it cannot be parsed.
 */
package com.zennolix.android.metrics

import com.squareup.moshi.internal.Util

class Schemata_EventsResponseJsonAdapter(moshi: com.squareup.moshi.Moshi) :
    com.squareup.moshi.JsonAdapter<Schemata.EventsResponse>() {
  /**
   * selectName returns 0 for "errors" and -1 for any other name.
   */
  private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("errors")

  private val errorsAdapter: com.squareup.moshi.JsonAdapter<Schemata.EventsErrors> =
      moshi.adapter(Schemata.EventsErrors::class.java, emptySet(), "errors")

  override fun fromJson(reader: com.squareup.moshi.JsonReader): Schemata.EventsResponse {
    var errors: Schemata.EventsErrors? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A nested failure inside errors, such as a missing invalid_events, propagates from
          // here.
          errors = errorsAdapter.fromJson(reader)
          if (errors == null) {
            throw Util.unexpectedNull("errors", "errors", reader)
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
    // Reached with null only when the "errors" key never appeared.
    return Schemata.EventsResponse(
        errors = errors ?: throw Util.missingProperty("errors", "errors", reader)
    )
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: Schemata.EventsResponse?): Unit {
    // A null value is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    errorsAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("Schemata.EventsResponse").append(')')
  }
}
