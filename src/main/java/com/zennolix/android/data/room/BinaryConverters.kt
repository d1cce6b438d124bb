/*
 * Room type converters that turn okio ByteStrings, lists of ByteStrings, CalculatedPrice lists,
 * Shop.OpenHours lists and Long lists into BLOB byte arrays and back. Each public converter maps
 * null to null and an empty input to a shared empty value, and hands anything else to a private
 * encode/decode pair. Every pair hand-packs Int32 or Int64 values little-endian, lowest byte
 * first, and walks the array with a running offset. The decoder of each pair must read fields in
 * exactly the order its encoder writes them.
 */
package com.zennolix.android.data.room

import androidx.room.TypeConverter
import app.cart.Weekday
import com.zennolix.android.model.entity.CalculatedPrice
import com.zennolix.android.model.entity.Shop
import okio.ByteString
import okio.ByteString.Companion.toByteString
import java.nio.charset.Charset

class BinaryConverters {
  /**
   * Shared zero-length array returned for every empty result, so empty inputs allocate nothing.
   */
  private val emptyBytes = ByteArray(0)
  /**
   * Resolved on first use and reused by all string encoding and decoding in this class.
   */
  private val utf8Charset: Charset by lazy { Charset.forName("UTF-8") }

  @TypeConverter
  fun byteStringToBytes(value: ByteString?): ByteArray? {
    // Null stays null and a zero-size ByteString maps to the shared empty array, so the row stores
    // an empty BLOB rather than NULL.
    return when {
      value == null -> null
      value.size == 0 -> emptyBytes
      else -> value.toByteArray()
    }
  }

  @TypeConverter
  fun bytesToByteString(value: ByteArray?): ByteString? {
    return when {
      value == null -> null
      // Mirrors byteStringToBytes: an empty BLOB becomes ByteString.EMPTY, not null.
      value.size == 0 -> ByteString.EMPTY
      else -> value.toByteString(0, value.size)
    }
  }

  // format: for each byte string - Int32:length (Little Endian) and then its bytes;
  // when the first length covers the whole array, it holds a single byte string
  private fun decodeByteStrings(value: ByteArray): List<ByteString> {
    // Little-endian Int32: bytes 0x05,0x00,0x00,0x00 give 5. The top byte is left unmasked because
    // shl 24 pushes any sign-extension bits out of the Int.
    val firstValue = (value[0].toInt() and 0xFF) or
      ((value[1].toInt() and 0xFF) shl 8) or
      ((value[2].toInt() and 0xFF) shl 16) or
      ((value[3].toInt()) shl 24)
    // If the first length plus its 4-byte header spans the whole array, the value is read as a
    // single string. For example, 4 zero bytes give listOf(ByteString.EMPTY).
    if (4 + firstValue == value.size) {
      // only one byte string
      return listOf(if (firstValue == 0) ByteString.EMPTY else value.toByteString(4, firstValue))
    }
    val result = ArrayList<ByteString>()
    var offset = 0
    // Reads one length header, then that many bytes, for each entry until the array is consumed.
    while (offset < value.size) {
      val stringLen = (value[offset].toInt() and 0xFF) or
        ((value[offset + 1].toInt() and 0xFF) shl 8) or
        ((value[offset + 2].toInt() and 0xFF) shl 16) or
        ((value[offset + 3].toInt()) shl 24)
      offset += 4
      // A declared length running past the end stops decoding and returns the entries read so far.
      if (offset + stringLen > value.size) {
        break
      }
      result.add(if (stringLen == 0) ByteString.EMPTY else value.toByteString(offset, stringLen))
      offset += stringLen
    }
    return result
  }

  /**
   * The first pass sums 4 header bytes plus the payload per string, so the second pass can fill
   * one exactly sized array.
   */
  private fun encodeByteStratings(value: Collection<ByteString>): ByteArray? {
    var size = 0
    for (str in value) {
      size += 4
      size += str.size
    }
    // An empty collection gives the shared empty array, which bytesToByteStrings turns back into
    // an empty list.
    val result = if (size == 0) emptyBytes else ByteArray(size)
    var offset = 0
    for (str in value) {
      // Length 300 is written as 0x2C,0x01,0x00,0x00; toByte keeps only the low 8 bits of each
      // shift.
      result[offset++] = str.size.toByte()
      result[offset++] = (str.size shr 8).toByte()
      result[offset++] = (str.size shr 16).toByte()
      result[offset++] = (str.size shr 24).toByte()
      // Copies the string's bytes straight into result at offset.
      str.asByteBuffer().get(result, offset, str.size)
      offset += str.size
    }
    return result
  }

  @TypeConverter
  fun bytesToByteStrings(value: ByteArray?): Collection<ByteString?>? {
    return when {
      value == null -> null
      // An empty BLOB is treated as an empty list before the decoder reads any length header.
      value.isEmpty() -> emptyList()
      else -> decodeByteStrings(value)
    }
  }

  @TypeConverter
  fun byteStringCollectionToBytes(value: Collection<ByteString?>?): ByteArray? {
    @Suppress("UNCHECKED_CAST")
    return when {
      value == null -> null
      else -> encodeByteStratings(value as Collection<ByteString>)
    }
  }

  @TypeConverter
  fun bytesToByteStringList(value: ByteArray?): List<ByteString?>? {
    // Every branch of bytesToByteStrings returns a List, so this safe cast yields a list for any
    // non-null input.
    return bytesToByteStrings(value) as? List<ByteString?>
  }

  @TypeConverter
  fun byteStringListToBytes(value: List<ByteString?>?): ByteArray? {
    @Suppress("UNCHECKED_CAST")
    return byteStringCollectionToBytes(value as List<ByteString>?)
  }

  // format: Int32:CalculatedPrice count (Little Endian), and then for each CalculatedPrice:
  // Int32:length of price.quantityUnit as UTF8, then the UTF8 bytes, Float:price, Float:quantity, Byte:isDefault

  private fun decodeCalculatedPrice(value: ByteArray, offset: Int): Pair<CalculatedPrice, Int> {
    var currentOffset = offset
    // Record layout: Int32 unit length, the UTF-8 unit bytes, the price and quantity as Float bit
    // patterns, then one flag byte. currentOffset advances after each byte read.
    val quantityUnitLen = (value[currentOffset++].toInt() and 0xFF) or
      ((value[currentOffset++].toInt() and 0xFF) shl 8) or
      ((value[currentOffset++].toInt() and 0xFF) shl 16) or
      ((value[currentOffset++].toInt()) shl 24)

    // A zero length gives an empty string without allocating, and its 0 bytes leave currentOffset
    // unchanged.
    val quantityUnits = if (quantityUnitLen == 0) "" else String(
      if (quantityUnitLen == 0) emptyBytes else value.copyOfRange(currentOffset, currentOffset + quantityUnitLen),
      utf8Charset
    )
    currentOffset += quantityUnitLen

    val priceBits = (value[currentOffset++].toInt() and 0xFF) or
      ((value[currentOffset++].toInt() and 0xFF) shl 8) or
      ((value[currentOffset++].toInt() and 0xFF) shl 16) or
      ((value[currentOffset++].toInt()) shl 24)

    val quantityBits = (value[currentOffset++].toInt() and 0xFF) or
      ((value[currentOffset++].toInt() and 0xFF) shl 8) or
      ((value[currentOffset++].toInt() and 0xFF) shl 16) or
      ((value[currentOffset++].toInt()) shl 24)

    // Only the byte value 1 means true. The offset is not advanced past this byte, which is why
    // the return value adds 1.
    val isDefault = value[currentOffset] == 1.toByte()

    // The second value is the number of bytes this record used. For unit "kg" that is 4+2+4+4 =
    // 14, plus 1 = 15.
    return CalculatedPrice(
      price = Float.fromBits(priceBits),
      quantity = Float.fromBits(quantityBits),
      quantityUnit = quantityUnits,
      isDefault = isDefault
    ) to currentOffset - offset + 1
  }

  /**
   * UTF-8 units are encoded once in the first pass, both to size the array and to be reused in the
   * second pass, in the same list order.
   */
  private fun encodeCalculatedPrices(value: List<CalculatedPrice>): ByteArray? {
    val encodedQuantityUnits = ArrayList<ByteArray>()
    var size = 0
    for (price in value) {
      val encodedStr = if (price.quantityUnit.isEmpty()) emptyBytes else price.quantityUnit.toByteArray(utf8Charset)
      encodedQuantityUnits.add(encodedStr)
      size += 4 + encodedStr.size + 4 + 4 + 1 // 4 это длина строки, далее сами стринги, и дальше float и float и byte
    }

    // The extra 4 bytes hold the record count. One record with unit "kg" gives 4 + 15 = 19 bytes.
    val newArray = ByteArray(4 + size)
    var offset = 0
    newArray[offset++] = value.size.toByte()
    newArray[offset++] = (value.size shr 8).toByte()
    newArray[offset++] = (value.size shr 16).toByte()
    newArray[offset++] = (value.size shr 24).toByte()

    var encodedQuantityUnitsOffset = 0
    for (price in value) {
      val currentEncodedQuantityUnits = encodedQuantityUnits[encodedQuantityUnitsOffset++]
      newArray[offset++] = currentEncodedQuantityUnits.size.toByte()
      newArray[offset++] = (currentEncodedQuantityUnits.size shr 8).toByte()
      newArray[offset++] = (currentEncodedQuantityUnits.size shr 16).toByte()
      newArray[offset++] = (currentEncodedQuantityUnits.size shr 24).toByte()
      currentEncodedQuantityUnits.copyInto(newArray, offset)
      offset += currentEncodedQuantityUnits.size

      val priceBits = price.price.toBits()
      newArray[offset++] = priceBits.toByte()
      newArray[offset++] = (priceBits shr 8).toByte()
      newArray[offset++] = (priceBits shr 16).toByte()
      newArray[offset++] = (priceBits shr 24).toByte()

      val quantityBits = price.quantity.toBits()
      newArray[offset++] = quantityBits.toByte()
      newArray[offset++] = (quantityBits shr 8).toByte()
      newArray[offset++] = (quantityBits shr 16).toByte()
      newArray[offset++] = (quantityBits shr 24).toByte()

      // The flag byte is 1 or 0, matching the decoder's check for 1.
      newArray[offset++] = if (price.isDefault) 1 else 0
    }

    return newArray
  }

  @TypeConverter
  fun bytesToCalculatedPrices(value: ByteArray?): List<CalculatedPrice?>? {
    if (value == null) {
      return null
    }
    if (value.isEmpty()) {
      return emptyList()
    }
    var offset = 0
    // The leading Int32 tells how many records follow. The records themselves carry no terminator.
    val expectedCount = (value[offset++].toInt() and 0xFF) or
      ((value[offset++].toInt() and 0xFF) shl 8) or
      ((value[offset++].toInt() and 0xFF) shl 16) or
      ((value[offset++].toInt()) shl 24)
    if (expectedCount == 0) {
      return emptyList()
    }
    // With one record, it is decoded directly without building a list.
    if (expectedCount == 1) {
      return listOf(decodeCalculatedPrice(value, offset).first)
    }

    // Each decode reports how many bytes it used, and adding that to offset places the next
    // record's start.
    return buildList(expectedCount) {
      var counter = 0
      while (counter < expectedCount) {
        val (decoded, advanced) = decodeCalculatedPrice(value, offset)
        offset += advanced
        add(decoded)
        ++counter
      }
    }
  }

  @TypeConverter
  fun calculatedPricesToBytes(value: List<CalculatedPrice?>?): ByteArray? {
    @Suppress("UNCHECKED_CAST")
    return when {
      value == null -> null
      else -> encodeCalculatedPrices(value as List<CalculatedPrice>)
    }
  }

  // format: Int32:OpenHours count (Little Endian), and then for each OpenHours - Int32:Interval count,
  // then for all Intervals - Int32:length of interval.from as UTF8, then interval.from as UTF8, then Int32:length of interval.to as UTF8 then interval.to as UTF8
  // then Int32:Weekday count (Little Endian) and then for all Weekday - Int32:enum index (Weekday enum start with 0)
  private fun decodeOpenHours(value: ByteArray): List<Shop.OpenHours> {
    val result = ArrayList<Shop.OpenHours>()
    // Weekdays are stored by ordinal, so reordering the Weekday enum changes the meaning of rows
    // already stored.
    val weekdays = Weekday.values()
    var offset = 0
    val openHoursCount = (value[offset++].toInt() and 0xFF) or
      ((value[offset++].toInt() and 0xFF) shl 8) or
      ((value[offset++].toInt() and 0xFF) shl 16) or
      ((value[offset++].toInt()) shl 24)
    // Nesting per OpenHours: interval count, then from/to string pairs, then weekday count, then
    // ordinals.
    for (i in 0 until openHoursCount) {
      // LinkedHashSet drops duplicate intervals but keeps them in stored order.
      val intervals = LinkedHashSet<Shop.OpenHours.Interval>()
      val intervalCount = (value[offset++].toInt() and 0xFF) or
        ((value[offset++].toInt() and 0xFF) shl 8) or
        ((value[offset++].toInt() and 0xFF) shl 16) or
        ((value[offset++].toInt()) shl 24)
      for (j in 0 until intervalCount) {
        val fromLen = (value[offset++].toInt() and 0xFF) or
          ((value[offset++].toInt() and 0xFF) shl 8) or
          ((value[offset++].toInt() and 0xFF) shl 16) or
          ((value[offset++].toInt()) shl 24)
        // Each string is an Int32 byte length followed by UTF-8 bytes. A zero length gives "" and
        // advances only past the header.
        val from = if (fromLen == 0) "" else String(if (fromLen == 0) emptyBytes else value.copyOfRange(offset, offset + fromLen), utf8Charset)
        offset += fromLen
        val toLen = (value[offset++].toInt() and 0xFF) or
          ((value[offset++].toInt() and 0xFF) shl 8) or
          ((value[offset++].toInt() and 0xFF) shl 16) or
          ((value[offset++].toInt()) shl 24)
        val to = if (toLen == 0) "" else String(if (toLen == 0) emptyBytes else value.copyOfRange(offset, offset + toLen), utf8Charset)
        offset += toLen

        intervals.add(Shop.OpenHours.Interval(from, to))
      }
      val weekdayCount = (value[offset++].toInt() and 0xFF) or
        ((value[offset++].toInt() and 0xFF) shl 8) or
        ((value[offset++].toInt() and 0xFF) shl 16) or
        ((value[offset++].toInt()) shl 24)

      val weekdayList = LinkedHashSet<Weekday>()
      for (j in 0 until weekdayCount) {
        val weekdayIndex = (value[offset++].toInt() and 0xFF) or
          ((value[offset++].toInt() and 0xFF) shl 8) or
          ((value[offset++].toInt() and 0xFF) shl 16) or
          ((value[offset++].toInt()) shl 24)
        // An ordinal outside Weekday's range is read as Monday instead of failing. Because the set
        // drops duplicates, a repeated Monday appears once.
        weekdayList.add(weekdays.getOrNull(weekdayIndex) ?: Weekday.Monday)
      }
      result.add(
        Shop.OpenHours(
          weekdays = weekdayList,
          intervals = intervals
        )
      )
    }
    return result
  }

  private fun encodeOpenHours(openHours: List<Shop.OpenHours>): ByteArray {
    var totalBytes = 4 //4 - Int32 count of OpenHours elements and then for each Interval - Int32:length of interval.from as UTF8, then interval.from as UTF8, then Int32:length of interval.to as UTF8 then interval.to as UTF8
    // Holds the from and to bytes of every interval in traversal order. The write loop pulls two
    // entries per interval in that same order.
    val utf8Cache = ArrayList<ByteArray>()
    for (hour in openHours) {
      totalBytes += 4
      for (interval in hour.intervals) {
        val fromUtf8 = if (interval.from.isEmpty()) emptyBytes else interval.from.toByteArray(utf8Charset)
        val toUtf8 = if (interval.to.isEmpty()) emptyBytes else interval.to.toByteArray(utf8Charset)
        utf8Cache.add(fromUtf8)
        utf8Cache.add(toUtf8)
        totalBytes += 4 + fromUtf8.size + 4 + toUtf8.size
      }
      // One interval "09:00"-"18:00" with two weekdays adds 4 + (4+5+4+5) + 4 + 2*4 = 34 bytes, or
      // 38 with the outer count.
      totalBytes += 4 + hour.weekdays.size * 4 //4 - Int32:Weekday count and then for each Weekday - Int32:enum index
    }

    // totalBytes matches every byte the loop below writes, so offset ends exactly at
    // newArray.size.
    val newArray = ByteArray(totalBytes)
    var offset = 0
    newArray[offset++] = openHours.size.toByte()
    newArray[offset++] = (openHours.size shr 8).toByte()
    newArray[offset++] = (openHours.size shr 16).toByte()
    newArray[offset++] = (openHours.size shr 24).toByte()
    var utf8CacheIndex = 0
    for (hour in openHours) {
      newArray[offset++] = hour.intervals.size.toByte()
      newArray[offset++] = (hour.intervals.size shr 8).toByte()
      newArray[offset++] = (hour.intervals.size shr 16).toByte()
      newArray[offset++] = (hour.intervals.size shr 24).toByte()
      for (interval in hour.intervals) {
        // The first cache entry for an interval is from; the second, read below, is to.
        var utf8 = utf8Cache[utf8CacheIndex++]

        newArray[offset++] = utf8.size.toByte()
        newArray[offset++] = (utf8.size shr 8).toByte()
        newArray[offset++] = (utf8.size shr 16).toByte()
        newArray[offset++] = (utf8.size shr 24).toByte()

        // Empty strings write only their zero length header.
        if (utf8.isNotEmpty()) {
          utf8.copyInto(newArray, offset)
        }
        offset += utf8.size

        utf8 = utf8Cache[utf8CacheIndex++]

        newArray[offset++] = utf8.size.toByte()
        newArray[offset++] = (utf8.size shr 8).toByte()
        newArray[offset++] = (utf8.size shr 16).toByte()
        newArray[offset++] = (utf8.size shr 24).toByte()

        if (utf8.isNotEmpty()) {
          utf8.copyInto(newArray, offset)
        }
        offset += utf8.size
      }
      newArray[offset++] = hour.weekdays.size.toByte()
      newArray[offset++] = (hour.weekdays.size shr 8).toByte()
      newArray[offset++] = (hour.weekdays.size shr 16).toByte()
      newArray[offset++] = (hour.weekdays.size shr 24).toByte()
      for (weekday in hour.weekdays) {
        // Each weekday takes 4 bytes holding its ordinal, which is what the decoder indexes into
        // Weekday.values().
        newArray[offset++] = weekday.ordinal.toByte()
        newArray[offset++] = (weekday.ordinal shr 8).toByte()
        newArray[offset++] = (weekday.ordinal shr 16).toByte()
        newArray[offset++] = (weekday.ordinal shr 24).toByte()
      }
    }

    return newArray
  }

  @TypeConverter
  fun openHoursListToBytes(value: List<Shop.OpenHours>?): ByteArray? {
    return when {
      value == null -> null
      // An empty list stores an empty BLOB with no count header, and openHoursBytesToList maps it
      // back to an empty list.
      value.isEmpty() -> emptyBytes
      else -> encodeOpenHours(value)
    }
  }

  @TypeConverter
  fun openHoursBytesToList(value: ByteArray?): List<Shop.OpenHours>? {
    return when {
      value == null -> null
      value.isEmpty() -> emptyList()
      else -> decodeOpenHours(value)
    }
  }

  private fun decodeLongList(value: ByteArray?): List<Long> {
    val numbers = ArrayList<Long>()
    var offset = 0
    // Takes 8 bytes per number, little-endian. The loop runs until offset reaches the array size.
    while (offset < value!!.size) {
      val number = (value!![offset++].toLong() and 0xFF) or
        ((value[offset++].toLong() and 0xFF) shl 8) or
        ((value[offset++].toLong() and 0xFF) shl 16) or
        ((value[offset++].toLong() and 0xFF) shl 24) or
        ((value[offset++].toLong() and 0xFF) shl 32) or
        ((value[offset++].toLong() and 0xFF) shl 40) or
        ((value[offset++].toLong() and 0xFF) shl 48) or
        ((value[offset++].toLong()) shl 56)
      numbers.add(number)
    }
    return numbers
  }

  private fun encodeLongList(value: List<Long>): ByteArray {
    // Each Long takes exactly 8 bytes, with no count header.
    val newArray = ByteArray(value.size * 8)
    var offset = 0
    for (longValue in value) {
      // 1L is written as 0x01 followed by seven 0x00 bytes.
      newArray[offset++] = longValue.toByte()
      newArray[offset++] = (longValue shr 8).toByte()
      newArray[offset++] = (longValue shr 16).toByte()
      newArray[offset++] = (longValue shr 24).toByte()
      newArray[offset++] = (longValue shr 32).toByte()
      newArray[offset++] = (longValue shr 40).toByte()
      newArray[offset++] = (longValue shr 48).toByte()
      newArray[offset++] = (longValue shr 56).toByte()
    }
    return newArray
  }

  @TypeConverter
  fun bytesToLongs(value: ByteArray?): List<Long>? {
    return when {
      value == null -> null
      value.isEmpty() -> emptyList()
      else -> decodeLongList(value)
    }
  }

  @TypeConverter
  fun longsToBytes(value: List<Long>?): ByteArray? {
    return when {
      value == null -> null
      // An empty list is stored as the shared empty array, which bytesToLongs returns as an empty
      // list.
      value.isEmpty() -> emptyBytes
      else -> encodeLongList(value)
    }
  }
}
