/*
 * Moshi JSON adapter that reads and writes SubscriptionsRepository.StoreContainer. Its only field
 * is the nullable store object, which it delegates to the Store adapter obtained from Moshi.
 */
package com.zennolix.android.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [SubscriptionsRepository.StoreContainer].
 */
public class SubscriptionsRepository_StoreContainerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionsRepository.StoreContainer>() {
  /**
   * Pre-encoded name list; selectName returns 0 for store and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("store")

  private val storeAdapter: JsonAdapter<SubscriptionsRepository.Store?> = moshi.adapter(SubscriptionsRepository.Store::class.java, emptySet(), "store")

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("SubscriptionsRepository.StoreContainer").append(')')
    }

  override fun fromJson(reader: JsonReader): SubscriptionsRepository.StoreContainer {
    var store1: SubscriptionsRepository.Store? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Keys other than store are skipped along with their values. If store appears more than
      // once, the last value wins; if it never appears, store stays null.
      when (reader.selectName(options)) {
        0 -> {
          store1 = storeAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubscriptionsRepository.StoreContainer(
        store = store1
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionsRepository.StoreContainer?) {
    // A null container throws instead of being written as JSON null. The store field itself may be
    // null and is written through storeAdapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("store")
    storeAdapter.toJson(writer, value_.store)
    writer.endObject()
  }
}
