/*
 * Converts between JSON objects and SubscriptionDto in both directions using Moshi's streaming
 * reader and writer. The constructor resolves one delegate adapter per value type from the
 * supplied Moshi instance, and fromJson and toJson route each field through the matching delegate.
 * Reading collects values into local nullable variables while scanning keys, then checks the
 * required ones once the object is closed. Writing emits all nine keys in a fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.webview.JsonText
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SubscriptionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionDto>() {
  /**
   * Key order here fixes the indices returned by selectName, so the branch numbers in fromJson
   * must change with any reordering or insertion.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("recordId", "title",
      "newDocs", "totalDocs", "minPrice", "minPriceData", "maxDiscount", "images", "params")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "recordId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "newDocs")

  /**
   * The boxed Int type lets a JSON null be read as Kotlin null, which intAdapter does not accept.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "minPrice")

  private val priceDataAdapter: JsonAdapter<PriceData> = moshi.adapter(PriceData::class.java,
      emptySet(), "minPriceData")

  private val imageAdapter: JsonAdapter<SubscriptionImage?> =
      moshi.adapter(SubscriptionImage::class.java, emptySet(), "images")

  private val paramsAdapter: JsonAdapter<JsonText> = moshi.adapter(JsonText::class.java, emptySet(),
      "params")

  override fun fromJson(reader: JsonReader): SubscriptionDto {
    var recordId: String? = null
    var title: String? = null
    var newDocs: Int? = null
    var totalDocs: Int? = null
    var minPrice: Int? = null
    var minPriceData: PriceData? = null
    var maxDiscount: Int? = null
    var images: SubscriptionImage? = null
    var params: JsonText? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order, and if a key repeats, the later value overwrites the earlier
      // one.
      when (reader.selectName(options)) {
        // For recordId, title, newDocs, totalDocs and params, an explicit JSON null fails right
        // here, while a missing key is caught only after the loop.
        0 -> recordId =
            stringAdapter.fromJson(reader) ?: throw unexpectedNull("recordId", "recordId", reader)
        1 -> title =
            stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
        2 -> newDocs =
            intAdapter.fromJson(reader) ?: throw unexpectedNull("newDocs", "newDocs", reader)
        3 -> totalDocs =
            intAdapter.fromJson(reader) ?: throw unexpectedNull("totalDocs", "totalDocs", reader)
        // For optional fields, an explicit null and a missing key both leave the value null.
        4 -> minPrice = nullableIntAdapter.fromJson(reader)
        5 -> minPriceData = priceDataAdapter.fromJson(reader)
        6 -> maxDiscount = nullableIntAdapter.fromJson(reader)
        7 -> images = imageAdapter.fromJson(reader)
        8 -> params =
            paramsAdapter.fromJson(reader) ?: throw unexpectedNull("params", "params", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required field that is still null here never appeared in the object, so missingProperty
    // reports it; optional fields pass through as read.
    return SubscriptionDto(
        recordId = recordId ?: throw missingProperty("recordId", "recordId", reader),
        title = title ?: throw missingProperty("title", "title", reader),
        newDocs = newDocs ?: throw missingProperty("newDocs", "newDocs", reader),
        totalDocs = totalDocs ?: throw missingProperty("totalDocs", "totalDocs", reader),
        minPrice = minPrice,
        minPriceData = minPriceData,
        maxDiscount = maxDiscount,
        images = images,
        params = params ?: throw missingProperty("params", "params", reader)
    )
  }

  /**
   * Every key is written, including optional ones holding null; the null values are handed to the
   * writer like any other value.
   */
  override fun toJson(writer: JsonWriter, value_: SubscriptionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recordId")
    stringAdapter.toJson(writer, value_.recordId)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("newDocs")
    intAdapter.toJson(writer, value_.newDocs)
    writer.name("totalDocs")
    intAdapter.toJson(writer, value_.totalDocs)
    writer.name("minPrice")
    nullableIntAdapter.toJson(writer, value_.minPrice)
    writer.name("minPriceData")
    priceDataAdapter.toJson(writer, value_.minPriceData)
    writer.name("maxDiscount")
    nullableIntAdapter.toJson(writer, value_.maxDiscount)
    writer.name("images")
    imageAdapter.toJson(writer, value_.images)
    writer.name("params")
    paramsAdapter.toJson(writer, value_.params)
    writer.endObject()
  }

  /**
   * Capacity 37 matches the result exactly: 21 characters of prefix, 15 for the type name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("SubscriptionDto").append(')')
  }
}
