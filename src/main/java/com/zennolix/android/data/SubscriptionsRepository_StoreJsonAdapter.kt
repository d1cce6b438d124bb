/*
 * Moshi JSON adapter for SubscriptionsRepository.Store. It reads and writes the single nullable
 * adultContentAllowed flag and ignores every other key.
 */
package com.zennolix.android.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [SubscriptionsRepository.Store].
 */
public class SubscriptionsRepository_StoreJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionsRepository.Store>() {
  private val options: JsonReader.Options = JsonReader.Options.of("adultContentAllowed")

  /**
   * The boxed Boolean type lets the adapter return null for a JSON null instead of failing as a
   * primitive would.
   */
  private val adultContentAllowedAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "adultContentAllowed")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("SubscriptionsRepository.Store").append(')')
    }

  override fun fromJson(reader: JsonReader): SubscriptionsRepository.Store {
    var adultContentAllowed: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is adultContentAllowed; unknown keys give -1 and are skipped. A missing key leaves
      // the flag null, which parseAdultContentAllowed treats as false.
      when (reader.selectName(options)) {
        0 -> {
          adultContentAllowed = adultContentAllowedAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubscriptionsRepository.Store(
        adultContentAllowed = adultContentAllowed
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionsRepository.Store?) {
    // Null stores are rejected, but a null flag is still written as a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adultContentAllowed")
    adultContentAllowedAdapter.toJson(writer, value_.adultContentAllowed)
    writer.endObject()
  }
}
