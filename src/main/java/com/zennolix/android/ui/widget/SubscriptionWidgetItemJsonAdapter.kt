/*
 * Converts SubscriptionWidgetItem to and from a JSON object with eight keys. One String adapter
 * serves recordId and title, one nullable String adapter serves image and minPrice, one Int
 * adapter serves the three counts, and a JsonValue adapter handles params. fromJson collects
 * values into nullable locals, then builds the item, throwing for any required key that is
 * missing, while image and minPrice simply stay null. toJson writes every key in declaration
 * order.
 */
package com.zennolix.android.ui.widget

import app.webview.JsonValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscriptionWidgetItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionWidgetItem>() {
  /**
   * Indices follow this order, so "image" is 2 and "params" is 7; any key not listed returns -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("recordId", "title", "image",
      "minPrice", "newDocs", "totalDocs", "maxDiscount", "params")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "recordId")

  /**
   * Unlike stringAdapter, this adapter accepts JSON null and returns it, which is why the image
   * and minPrice branches have no unexpectedNull check.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "image")

  /**
   * Moshi's built-in Int adapter reads with nextInt, so a fractional number such as 2.5 or a value
   * beyond the Int range makes the reader throw.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "newDocs")

  private val paramsAdapter: JsonAdapter<JsonValue> = moshi.adapter(JsonValue::class.java,
      emptySet(), "params")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SubscriptionWidgetItem").append(')') }

  override fun fromJson(reader: JsonReader): SubscriptionWidgetItem {
    var recordId: String? = null
    var title: String? = null
    var image: String? = null
    var minPrice: String? = null
    var newDocs: Int? = null
    var totalDocs: Int? = null
    var maxDiscount: Int? = null
    var params: JsonValue? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> recordId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recordId",
            "recordId", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        // Both an absent key and an explicit null leave image null; a later duplicate key replaces
        // the earlier value.
        2 -> image = nullableStringAdapter.fromJson(reader)
        3 -> minPrice = nullableStringAdapter.fromJson(reader)
        4 -> newDocs = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newDocs", "newDocs",
            reader)
        5 -> totalDocs = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalDocs",
            "totalDocs", reader)
        6 -> maxDiscount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxDiscount",
            "maxDiscount", reader)
        7 -> params = paramsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params", "params",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all six required keys present and image and minPrice absent, this yields an item whose
    // image and minPrice are null; leaving out totalDocs throws here instead.
    return SubscriptionWidgetItem(
        recordId = recordId ?: throw Util.missingProperty("recordId", "recordId", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        image = image,
        minPrice = minPrice,
        newDocs = newDocs ?: throw Util.missingProperty("newDocs", "newDocs", reader),
        totalDocs = totalDocs ?: throw Util.missingProperty("totalDocs", "totalDocs", reader),
        maxDiscount = maxDiscount ?: throw Util.missingProperty("maxDiscount", "maxDiscount", reader),
        params = params ?: throw Util.missingProperty("params", "params", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SubscriptionWidgetItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recordId")
    stringAdapter.toJson(writer, value.recordId)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("image")
    // When the writer does not serialize nulls, Moshi drops the "image" name together with a null
    // value, so the key is omitted rather than written as null.
    nullableStringAdapter.toJson(writer, value.image)
    writer.name("minPrice")
    nullableStringAdapter.toJson(writer, value.minPrice)
    writer.name("newDocs")
    intAdapter.toJson(writer, value.newDocs)
    writer.name("totalDocs")
    intAdapter.toJson(writer, value.totalDocs)
    writer.name("maxDiscount")
    intAdapter.toJson(writer, value.maxDiscount)
    writer.name("params")
    paramsAdapter.toJson(writer, value.params)
    writer.endObject()
  }
}
