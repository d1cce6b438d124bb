/*
 * Converts SubscriptionItemDeeplink.Params.Subscription to and from a JSON object holding one
 * required string, recordId. Unknown keys are skipped, and a null or absent recordId throws.
 * Passing a null Subscription to toJson also throws unless the adapter is wrapped with nullSafe.
 */
package com.zennolix.android.ui.widget

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscriptionItemDeeplink_Params_SubscriptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionItemDeeplink.Params.Subscription>() {
  private val options: JsonReader.Options = JsonReader.Options.of("recordId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "recordId")

  /**
   * 66 is the exact length of the result: 21 for the prefix, 44 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("SubscriptionItemDeeplink.Params.Subscription")
      .append(')') }

  override fun fromJson(reader: JsonReader): SubscriptionItemDeeplink.Params.Subscription {
    var recordId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> recordId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recordId",
            "recordId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} leaves recordId null, so this throws only after the whole object has been
    // consumed.
    return SubscriptionItemDeeplink.Params.Subscription(
        recordId = recordId ?: throw Util.missingProperty("recordId", "recordId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SubscriptionItemDeeplink.Params.Subscription?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recordId")
    stringAdapter.toJson(writer, value.recordId)
    writer.endObject()
  }
}
