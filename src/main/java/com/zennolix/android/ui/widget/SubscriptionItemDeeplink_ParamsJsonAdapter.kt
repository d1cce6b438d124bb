/*
 * Converts SubscriptionItemDeeplink.Params to and from a JSON object with three required keys:
 * stage as a string, subscription through the nested Subscription adapter, and request through the
 * adapter Moshi supplies for JsonText. fromJson stores each value in a nullable local while
 * walking the object and builds Params only after endObject, so keys may arrive in any order.
 * toJson always writes all three keys in the fixed order stage, subscription, request.
 */
package com.zennolix.android.ui.widget

import app.webview.JsonText
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscriptionItemDeeplink_ParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionItemDeeplink.Params>() {
  /**
   * selectName returns the position in this list, so "stage" maps to 0, "subscription" to 1 and
   * "request" to 2; reordering these names requires reordering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("stage", "subscription", "request")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "stage")

  private val subscriptionAdapter: JsonAdapter<SubscriptionItemDeeplink.Params.Subscription> =
      moshi.adapter(SubscriptionItemDeeplink.Params.Subscription::class.java, emptySet(),
      "subscription")

  /**
   * The request is read through whatever adapter this Moshi instance provides for JsonText.
   */
  private val jsonValueAdapter: JsonAdapter<JsonText> = moshi.adapter(JsonText::class.java,
      emptySet(), "request")

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("SubscriptionItemDeeplink.Params").append(')')
      }

  override fun fromJson(reader: JsonReader): SubscriptionItemDeeplink.Params {
    var stage: String? = null
    var subscription: SubscriptionItemDeeplink.Params.Subscription? = null
    var request: JsonText? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> stage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stage", "stage",
            reader)
        1 -> subscription = subscriptionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("subscription", "subscription", reader)
        // An explicit JSON null for request fails here, while a missing request key fails later in
        // missingProperty, so the two errors report different causes.
        2 -> request = jsonValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("request",
            "request", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"stage":"x","subscription":{...}} with no request passes the first two checks
    // and throws at the third.
    return SubscriptionItemDeeplink.Params(
        stage = stage ?: throw Util.missingProperty("stage", "stage", reader),
        subscription = subscription ?: throw Util.missingProperty("subscription", "subscription", reader),
        request = request ?: throw Util.missingProperty("request", "request", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SubscriptionItemDeeplink.Params?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stage")
    stringAdapter.toJson(writer, value.stage)
    writer.name("subscription")
    subscriptionAdapter.toJson(writer, value.subscription)
    writer.name("request")
    jsonValueAdapter.toJson(writer, value.request)
    writer.endObject()
  }
}
