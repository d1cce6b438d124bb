/*
 * Reads and writes a SearchOpenHours as a JSON object with the keys weekdays and intervals,
 * handing each list to an element adapter obtained from the Moshi instance. fromJson walks the
 * object once and records in a bit mask which of the two keys appeared. It then builds the value
 * through the primary constructor, or through a cached reflective constructor that receives that
 * mask. toJson writes both keys every time, so its output carries both fields.
 */
package com.zennolix.android.dto

import com.zennolix.android.model.entity.Shop
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class SearchOpenHoursJsonAdapter(moshi: Moshi) : JsonAdapter<SearchOpenHours>() {
    /**
     * The key indexes match the when branches in fromJson: 0 is weekdays and 1 is intervals, and
     * any other name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("weekdays", "intervals")

    private val weekdaysAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Int::class.javaObjectType), emptySet(), "weekdays")

    private val intervalsAdapter: JsonAdapter<List<Shop.OpenHours.Interval>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    Shop.OpenHours.Interval::class.java), emptySet(), "intervals")

    @Volatile
    private var constructorRef: Constructor<SearchOpenHours>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SearchOpenHours)"

    override fun fromJson(reader: JsonReader): SearchOpenHours {
        reader.beginObject()
        var weekdays: List<Int>? = null
        var intervals: List<Shop.OpenHours.Interval>? = null
        // Every bit starts set and each key read clears its own bit (bit 0 for weekdays, bit 1 for
        // intervals), so a set bit marks an argument missing from the JSON.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A weekdays key whose value is JSON null throws a JsonDataException; it does
                    // not count as absent.
                    weekdays = weekdaysAdapter.fromJson(reader) ?: throw unexpectedNull("weekdays",
                            "weekdays", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    intervals = intervalsAdapter.fromJson(reader) ?: throw unexpectedNull("intervals",
                            "intervals", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffc only when both bits are cleared. With only weekdays present
        // the mask is 0xfffffffe, so the reflective path runs with intervals passed as null and
        // bit 1 still set.
        if (mask == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return SearchOpenHours(
                    weekdays as List<Int> ,
                    intervals as List<Shop.OpenHours.Interval>
                    )
        } else {
            val localConstructor: Constructor<SearchOpenHours>? = this.constructorRef ?:
                    SearchOpenHours::class.java.getDeclaredConstructor(List::class.java,
                            List::class.java, Int::class.javaPrimitiveType,
                            DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor!!.newInstance(weekdays, intervals, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, hours: SearchOpenHours?) {
        if (hours == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("weekdays")
        weekdaysAdapter.toJson(writer, hours.weekdays)
        writer.name("intervals")
        intervalsAdapter.toJson(writer, hours.intervals)
        writer.endObject()
    }
}
