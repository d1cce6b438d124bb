/*
 * Converts SearchShop objects to and from JSON objects with nine keys, and hands each value to a
 * Moshi adapter that is obtained once, in the constructor. fromJson walks the object key by key,
 * matches each name through the options table, and records in a bitmask which keys it has seen. If
 * every key is present it calls the plain constructor. Otherwise it builds the instance through a
 * constructor found by reflection that also takes the mask, and caches that constructor in
 * constructorRef. toJson writes all nine keys back in a fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SearchShopJsonAdapter(moshi: Moshi) : JsonAdapter<SearchShop>() {
  /**
   * The position of each name here is the index that selectName returns, so it must stay in step
   * with the branch numbers and mask bits in fromJson: "shopUuid" is branch 0 and bit 0, and
   * "price" is branch 8 and bit 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shopUuid", "value", "lat", "lng", "openHours",
      "offersCount", "locality", "localityId", "price")

  /**
   * One adapter serves all four string properties: shopUuid, value, locality and localityId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "shopUuid")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "lat")

  private val openHoursAdapter: JsonAdapter<List<SearchOpenHours>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      SearchOpenHours::class.java), emptySet(), "openHours")

  private val offersCountAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "offersCount")

  private val priceAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "price")

  /**
   * Filled by the first reflective lookup. It is volatile so that a constructor stored by one
   * thread is seen by others; a race between threads only repeats the lookup, which stores an
   * equal result.
   */
  @Volatile
  private var constructorRef: Constructor<SearchShop>? = null

  override fun fromJson(reader: JsonReader): SearchShop {
    var shopUuid: String? = null
    var value_: String? = null
    // lat, lng and offersCount start at zero rather than null because the reflective constructor
    // declares them as primitive double and long, so a missing key must still pass a non-null
    // placeholder.
    var lat: Double? = 0.0
    var lng: Double? = 0.0
    var openHours: List<SearchOpenHours>? = null
    var offersCount: Long? = 0L
    var locality: String? = null
    var localityId: String? = null
    var price: Map<String, Any>? = null
    // Each property read from JSON clears its bit; the remaining set bits select constructor defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here instead of falling back to a default, and a key
          // given twice keeps its last value.
          shopUuid = stringAdapter.fromJson(reader)
          if (shopUuid == null) {
            throw Util.unexpectedNull("shopUuid", "shopUuid",
                reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          value_ = stringAdapter.fromJson(reader)
          if (value_ == null) {
            throw Util.unexpectedNull("value__", "value", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          lat = doubleAdapter.fromJson(reader)
          if (lat == null) {
            throw Util.unexpectedNull("lat", "lat", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          lng = doubleAdapter.fromJson(reader)
          if (lng == null) {
            throw Util.unexpectedNull("lng", "lng", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          openHours = openHoursAdapter.fromJson(reader)
          if (openHours == null) {
            throw Util.unexpectedNull("openHours",
                "openHours", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          offersCount = offersCountAdapter.fromJson(reader)
          if (offersCount == null) {
            throw Util.unexpectedNull("offersCount",
                "offersCount", reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          locality = stringAdapter.fromJson(reader)
          if (locality == null) {
            throw Util.unexpectedNull("locality", "locality",
                reader)
          }
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          localityId = stringAdapter.fromJson(reader)
          if (localityId == null) {
            throw Util.unexpectedNull("localityId",
                "localityId", reader)
          }
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          price = priceAdapter.fromJson(reader)
          if (price == null) {
            throw Util.unexpectedNull("price", "price",
                reader)
          }
          mask0 = mask0 and 0xfffffeff.toInt()
        }
      }
    }
    reader.endObject()
    // When the bits for all nine keys are cleared, only the upper 23 bits stay set, giving
    // 0xfffffe00. If only "price" is missing, bit 8 stays set, mask0 is 0xffffff00, and the
    // reflective branch runs.
    if (mask0 == 0xfffffe00.toInt()) {
      // These casts hold because every branch that cleared a bit also rejected null.
      return SearchShop(shopUuid as String, value_ as String, lat as Double,
          lng as Double, openHours as List<SearchOpenHours>, offersCount as Long,
          locality as String, localityId as String, price as Map<String, Any>)
    } else {
      var localConstructor: Constructor<SearchShop>? = this.constructorRef
      if (localConstructor == null) {
        // The parameter types follow the constructor's erased signature: raw List and Map,
        // primitive double and long, then the Int mask and the marker type.
        localConstructor = SearchShop::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Double::class.java, Double::class.java, List::class.java,
            java.lang.Long.TYPE, String::class.java, String::class.java, Map::class.java,
            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The trailing null fills the marker parameter, and properties whose keys were never read
      // are passed as the placeholders set at the top.
      return localConstructor!!.newInstance(shopUuid, value_, lat, lng, openHours, offersCount,
          locality, localityId, price, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, shop: SearchShop?) {
    if (shop == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shopUuid")
    stringAdapter.toJson(writer, shop.shopUuid)
    writer.name("value")
    stringAdapter.toJson(writer, shop.value)
    writer.name("lat")
    doubleAdapter.toJson(writer, shop.lat)
    writer.name("lng")
    doubleAdapter.toJson(writer, shop.lng)
    writer.name("openHours")
    openHoursAdapter.toJson(writer, shop.openHours)
    writer.name("offersCount")
    offersCountAdapter.toJson(writer, shop.offersCount)
    writer.name("locality")
    stringAdapter.toJson(writer, shop.locality)
    writer.name("localityId")
    stringAdapter.toJson(writer, shop.localityId)
    writer.name("price")
    priceAdapter.toJson(writer, shop.price)
    writer.endObject()
  }

  override fun toString(): String {
    val stringBuilder = StringBuilder(32)
    stringBuilder.append("GeneratedJsonAdapter(").append("SearchShop").append(')')
    return stringBuilder.toString()
  }
}
