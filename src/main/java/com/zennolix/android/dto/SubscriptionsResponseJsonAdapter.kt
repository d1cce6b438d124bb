/*
 * Parses and writes SubscriptionsResponse, whose only field is a JSON object that maps string keys
 * to SubscriptionDto entries. A parameterized Map adapter is obtained from Moshi once, at
 * construction, so each entry's value is decoded by whatever SubscriptionDto adapter that Moshi
 * instance resolves. The subscriptions key is mandatory.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SubscriptionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subscriptions")

  private val subscriptionsAdapter: JsonAdapter<Map<String, SubscriptionDto>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      SubscriptionDto::class.java), emptySet(), "subscriptions")

  override fun fromJson(reader: JsonReader): SubscriptionsResponse {
    var subscriptions: Map<String, SubscriptionDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws here, while an empty JSON object is accepted and gives an empty
        // map.
        0 -> subscriptions =
            subscriptionsAdapter.fromJson(reader) ?: throw unexpectedNull("subscriptions",
                "subscriptions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If subscriptions is still null at this point, the key never appeared, and that is reported
    // as a missing property.
    return SubscriptionsResponse(
        subscriptions = subscriptions ?: throw missingProperty("subscriptions", "subscriptions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscriptions")
    subscriptionsAdapter.toJson(writer, value_.subscriptions)
    writer.endObject()
  }

  /**
   * 43 = 21 prefix characters + 21 for the type name + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("SubscriptionsResponse").append(')')
  }
}
