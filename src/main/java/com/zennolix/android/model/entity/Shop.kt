/*
 * Models a shop with its position, address, locality, offer count, retailer and weekly opening
 * hours. A shop can be built from a protobuf message, a database record or a search result, and it
 * passes between Android components as a Parcelable. Opening hours are groups of weekdays that
 * share a set of time intervals such as 09:00–13:00. The companion's resolve reads those groups
 * against the current time taken from DateUtils2 and returns an OpenHoursResult, and
 * toDisplayString turns that result into a localized label. Each writeToParcel writes its fields
 * in exactly the order its CREATOR reads them back, and nested values write their own parts in
 * line.
 */
package com.zennolix.android.model.entity

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import app.cart.Weekday
import com.zennolix.android.dto.SearchOpenHours
import com.zennolix.android.dto.SearchShop
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.toUuid
import com.lessy.android.R
import com.squareup.moshi.JsonClass
import app.db.ShopRecord
import okio.ByteString
import app.util.TextFormatter
import kotlinx.parcelize.parcelableCreator

/**
 * The id goes to Entity2. localityId and location are private, so in this class they are read only
 * by toString and writeToParcel.
 */
class Shop(
    override val id: ByteString,
    val pos: Point,
    val address: String,
    val locality: String,
    val openHours: List<OpenHours>,
    private val localityId: ByteString,
    private val location: Location,
    val totalOffers: Long,
    val retailer: Retailer
) : Entity2(id), Parcelable {
    /**
     * One weekly rule: every weekday in weekdays shares the same intervals. Because both are sets,
     * repeated weekdays or equal intervals collapse to one entry.
     */
    class OpenHours(
        val weekdays: Set<Weekday> = emptySet(),
        val intervals: Set<Interval> = emptySet()
    ) : Parcelable {
        /**
         * A missing proto from or to becomes "". mutableSetOf keeps insertion order, so the first
         * interval seen here is the one resolve's all-day check looks at.
         */
        constructor(openHours: com.zennolix.protobuf.content.v3.mobile.Shop.OpenHours) : this(
            mutableSetOf<Weekday>().apply {
                for (weekday in openHours.weekdays) add(Weekday.fromProto(weekday))
            },
            mutableSetOf<Interval>().apply {
                for (interval in openHours.intervals) add(
                    Interval(
                        interval.from ?: "",
                        interval.to ?: ""
                    )
                )
            }
        )

        /**
         * Indices that Weekday.fromIndex cannot map are dropped by mapNotNull rather than failing.
         */
        constructor(openHours: SearchOpenHours) : this(
            openHours.weekdays.mapNotNull { Weekday.fromIndex(it) }.toSet(),
            openHours.intervals.toSet()
        )

        override fun toString(): String =
            TextFormatter.describeObject(
                this,
                "weekdays" to weekdays,
                "intervals" to intervals
            )

        override fun describeContents() = 0

        /**
         * Writes a count, then each weekday as its enum name, then a count and each interval.
         * CREATOR reads them back in this order and rebuilds weekdays with Weekday.valueOf, so the
         * names written must match the enum constants.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.run {
                writeInt(weekdays.size)
                weekdays.forEach {
                    writeString(it.name)
                }
                writeInt(intervals.size)
                intervals.forEach {
                    it.writeToParcel(out, flags)
                }
            }
        }

        /**
         * A single open span. Moshi generates a JSON adapter for it. Times stay strings, and
         * resolve compares them as text.
         */
        @JsonClass(generateAdapter = true)
        class Interval(
            val from: String,
            val to: String
        ) : Parcelable {
            /**
             * Equality uses from and to alone, so a Set of intervals holds each span once whatever
             * its source.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Interval) return false
                if (from != other.from) return false
                if (to != other.to) return false
                return true
            }

            override fun hashCode(): Int {
                // Example: Interval("09:00", "13:00") hashes to "09:00".hashCode() * 31 +
                // "13:00".hashCode(), which matches equals because both use only the two strings.
                return from.hashCode() * 31 + to.hashCode()
            }

            override fun toString(): String =
                "Interval(from=$from, to=$to)"

            override fun describeContents() = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.run {
                    writeString(from)
                    writeString(to)
                }
            }

            companion object {
                @JvmField
                @Suppress("unused")
                val CREATOR = object : Parcelable.Creator<Interval> {
                    // The two reads come in the order writeToParcel wrote them. The !! holds
                    // because from and to are non-null and so are always written as strings.
                    override fun createFromParcel(source: Parcel) =
                        Interval(source.readString()!!, source.readString()!!)

                    override fun newArray(size: Int) = arrayOfNulls<Interval>(size)
                }
            }
        }

        companion object {
            private val EMPTY =
                OpenHours(emptySet(), emptySet())

            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<OpenHours> {
                // Reads the weekday count and names, then the interval count and intervals,
                // mirroring writeToParcel.
                override fun createFromParcel(source: Parcel): OpenHours {
                    val weekdays = mutableSetOf<Weekday>().also {
                        val size = source.readInt()
                        for (i in 0 until size) {
                            it.add(Weekday.valueOf(source.readString()!!))
                        }
                    }
                    val intervals = mutableSetOf<Interval>().also {
                        val size = source.readInt()
                        for (i in 0 until size) {
                            it.add(Interval.CREATOR.createFromParcel(source))
                        }
                    }
                    return OpenHours(weekdays, intervals)
                }

                override fun newArray(size: Int) = arrayOfNulls<OpenHours>(size)
            }
        }
    }

    /**
     * Absent proto fields fall back to the empty id, Point.zero, "", an empty list, Location.empty
     * and 0 offers.
     */
    constructor(
        shop: com.zennolix.protobuf.content.v3.mobile.Shop,
        retailer: Retailer
    ) : this(
        shop.id ?: Entity2.EMPTY_ID,
        shop.pos?.let { Point(it) } ?: Point.zero,
        shop.address.orEmpty(),
        shop.locality.orEmpty(),
        shop.openHours?.map { OpenHours(it) }.orEmpty(),
        shop.localityId ?: Entity2.EMPTY_ID,
        shop.location?.let(::Location) ?: Location.empty,
        shop.totalOffers ?: 0,
        retailer
    )

    /**
     * The database record stores no Location, so location is Location.empty. posLat and posLng are
     * widened to Double for Point.
     */
    constructor(
        shop: ShopRecord,
        retailer: Retailer
    ) : this(
        shop.id,
        Point(shop.posLat.toDouble(), shop.posLng.toDouble()),
        shop.address,
        shop.locality,
        shop.openHours,
        shop.localityId,
        Location.empty,
        shop.totalOffers,
        retailer
    )

    /**
     * A blank shopUuid or localityId becomes Entity2.EMPTY_ID instead of being parsed by toUuid.
     * The address comes from the search result's value field.
     */
    constructor(
        shop: SearchShop,
        retailer: Retailer
    ) : this(
        id = shop.shopUuid.takeIf { it.isNotEmpty() }?.let { it.toUuid() }
            ?: Entity2.EMPTY_ID,
        pos = Point(shop.lat, shop.lng),
        address = shop.value,
        locality = shop.locality,
        openHours = shop.openHours.map { OpenHours(it) },
        localityId = shop.localityId.takeIf { it.isNotEmpty() }?.let { it.toUuid() }
            ?: Entity2.EMPTY_ID,
        location = Location.empty,
        totalOffers = shop.offersCount,
        retailer = retailer
    )

    override fun toString(): String =
        "Shop(id=$id, pos=$pos, address=$address, locality=$locality, openHours=$openHours, " +
            "localityId=$localityId, location=$location, totalOffers=$totalOffers, retailer=$retailer)"

    override fun describeContents() = 0

    /**
     * Field order here must match CREATOR.createFromParcel exactly: id, pos, address, locality,
     * the openHours count and entries, localityId, location, totalOffers, then retailer. Inserting
     * or reordering one field shifts every read after it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeSerializable(id)
            pos.writeToParcel(out, flags)
            writeString(address)
            writeString(locality)
            writeInt(openHours.size)
            openHours.forEach {
                it.writeToParcel(out, flags)
            }
            writeSerializable(localityId)
            location.writeToParcel(out, flags)
            writeLong(totalOffers)
            retailer.writeToParcel(out, flags)
        }
    }

    /**
     * The outcome of resolve. A default instance carries no information and renders as an empty
     * string.
     */
    class OpenHoursResult(
        private val is247: Boolean = false,
        private val isOpen: Boolean = false,
        private val tillDay: Weekday? = null,
        private val tillTime: String? = null
    ) {
        private fun closedTillResId(weekday: Weekday): Int =
            when (weekday) {
                Weekday.Monday -> R.string.mapShopHoursClosedTillMonday
                Weekday.Tuesday -> R.string.mapShopHoursClosedTillTuesday
                Weekday.Wednesday -> R.string.mapShopHoursClosedTillWednesday
                Weekday.Thursday -> R.string.mapShopHoursClosedTillThursday
                Weekday.Friday -> R.string.mapShopHoursClosedTillFriday
                Weekday.Saturday -> R.string.mapShopHoursClosedTillSaturday
                Weekday.Sunday -> R.string.mapShopHoursClosedTillSunday
            }

        /**
         * Precedence is all-day first, then a time, then a weekday. tillTime is passed as the
         * format argument of the open-till or closed-till string. tillDay is first turned into its
         * localized day string and then fed to the same closed-till string. With no fields set,
         * the label is "".
         */
        fun toDisplayString(res: Resources) =
            when {
                is247 ->
                    res.getString(R.string.mapOffersShopHoursAllDay)
                tillTime != null ->
                    res.getString(if (isOpen) R.string.mapShopHoursOpenTill else R.string.mapShopHoursClosedTill, tillTime)
                tillDay != null ->
                    res.getString(R.string.mapShopHoursClosedTill, res.getString(closedTillResId(tillDay)))
                else -> ""
            }

        /**
         * Value equality over all four fields, so two resolves that reach the same outcome compare
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenHoursResult) return false
            if (is247 != other.is247) return false
            if (isOpen != other.isOpen) return false
            if (tillDay != other.tillDay) return false
            if (tillTime != other.tillTime) return false
            return true
        }

        override fun hashCode(): Int {
            var result = if (is247) 1 else 0
            result = 31 * result + (if (isOpen) 1 else 0)
            result = 31 * result + (tillDay?.hashCode() ?: 0)
            result = 31 * result + (tillTime?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "OpenHoursResult(is247=$is247, isOpen=$isOpen, tillDay=$tillDay, tillTime=$tillTime)"
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<Shop> {
            // Reads each field in the order Shop.writeToParcel wrote it. id and localityId come
            // back through readSerializable and are cast to ByteString. location is read through
            // the parcelize-generated creator, while pos and retailer use their own CREATORs.
            override fun createFromParcel(source: Parcel) =
                Shop(
                    source.readSerializable() as ByteString,
                    Point.CREATOR.createFromParcel(source),
                    source.readString()!!,
                    source.readString()!!,
                    mutableListOf<OpenHours>().also {
                        val size = source.readInt()
                        for (i in 0 until size) {
                            it.add(OpenHours.CREATOR.createFromParcel(source))
                        }
                    },
                    source.readSerializable() as ByteString,
                    parcelableCreator<Location>().createFromParcel(source),
                    source.readLong(),
                    Retailer.CREATOR.createFromParcel(source)
                )

            override fun newArray(size: Int) = arrayOfNulls<Shop>(size)
        }

        /**
         * A single shared placeholder. empty() returns this same instance on every call.
         */
        private val EMPTY = Shop(
            id = EMPTY_ID,
            pos = Point.zero,
            address = "",
            locality = "",
            openHours = emptyList(),
            localityId = EMPTY_ID,
            location = Location.empty,
            totalOffers = 0L,
            retailer = Retailer.empty
        )

        fun empty() = EMPTY

        // Works out whether the shop is open at the given time and until when.
        fun resolve(openHours: List<OpenHours>, time: DateUtils2): OpenHoursResult {
            // Only the first group and its first interval are inspected. For an all-day result,
            // that group must list every Weekday and that interval must run from 00:00 to 24:00.
            // This check runs before the empty check: with an empty list, firstOrNull is null, the
            // comparison fails, and control falls through.
            if (openHours.firstOrNull()?.weekdays == Weekday.values().toSet() && openHours.firstOrNull()?.intervals?.firstOrNull().let { it?.from == "00:00" && it?.to == "24:00" }) {
                return OpenHoursResult(is247 = true)
            }
            if (openHours.isEmpty())
                return OpenHoursResult()
            // currTime and the interval bounds are compared as strings. This matches clock order
            // only when both use the same zero-padded hour:minute form.
            val cal = time.currentCalendar()
            val currTime = time.formatTime(cal.timeInMillis)
            val today = Weekday.fromCalendar(cal)
            val tomorrow = today.next()
            // Takes the first group that lists today and sorts its intervals by start, so the
            // gap-then-interval walk below moves forward through the day.
            val list = openHours.firstOrNull { it.weekdays.contains(today) }?.intervals.orEmpty()
                .sortedWith(
                    IntervalStartComparator()
                )
            val tomorrowList =
                openHours.firstOrNull { it.weekdays.contains(tomorrow) }?.intervals.orEmpty()
                    .sortedWith(
                        IntervalStartComparator2()
                    )
            // previousEnd is the end of the previous interval. Each pass checks the gap before an interval,
            // then the interval itself. For 09:00–13:00 and 14:00–21:00: 10:00 gives open till
            // 13:00, 13:30 gives closed till 14:00, and 22:00 matches nothing.
            var previousEnd = "00:00"
            var opened = false
            var tillTime: String? = null
            for (i in list.indices) {
                if ((currTime >= previousEnd && currTime < list[i].from)) {
                    tillTime = list[i].from
                    break
                }
                if (currTime >= list[i].from && currTime < list[i].to) {
                    opened = true
                    tillTime = list[i].to
                    break
                }
                previousEnd = list[i].to
            }
            // Joins a span that ends at midnight with one starting at midnight. For example, today
            // 18:00–24:00 and tomorrow 00:00–02:00 at 20:00 gives open till 02:00.
            if (opened && tillTime == "24:00" && tomorrowList.firstOrNull()?.from == "00:00")
                tillTime = tomorrowList.firstOrNull()?.to
            if (!opened && tillTime == null && currTime >= tomorrowList.firstOrNull()?.from.orEmpty()) {
                tillTime = tomorrowList.firstOrNull()?.from
            }
            // Any found time, open or closed, ends the method here.
            tillTime?.let {
                return OpenHoursResult(
                    isOpen = opened,
                    tillTime = it
                )
            }
            if (opened) return OpenHoursResult()
            val allDays = mutableListOf<Weekday>()
            for (i in openHours) {
                allDays.addAll(i.weekdays)
            }
            // Gathers weekdays in list order and picks the first that comes after today in
            // Weekday's order. If none does, it wraps to the first listed day. The list is not
            // sorted, so with groups listed as Saturday then Tuesday on a Monday, the result is
            // Saturday.
            val tillDay = allDays.firstOrNull { it > today } ?: allDays.firstOrNull()
            // tillDay is null only when no group lists any weekday, and then the label is empty.
            return if (tillDay != null) {
                OpenHoursResult(
                    tillDay = tillDay,
                    isOpen = opened
                )
            } else {
                OpenHoursResult()
            }
        }
    }
}
