/*
 * Formats and parses dates: the companion turns Calendars into ISO dates, ISO date-times and a
 * short day-month label in the "ru" locale, and back, while instance methods handle ISO timestamps
 * ending in Z or ±hh:mm and build Calendars. Every SimpleDateFormat is created fresh for each
 * call, so the timeZone that formatCalendar and parseCalendar set on it never carries over to
 * another call. The getMillis clock feeds nowMillis. formatIso takes its default from it,
 * isExpired measures against it and calendarAt starts from it, so a caller can pass in a fixed
 * clock.
 */
package com.zennolix.android.model

import logging.L
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateUtils2(private val getMillis: () -> Long = { System.currentTimeMillis() }) {

    companion object DateFormatting {
        private val UTC_ZONE: TimeZone = TimeZone.getTimeZone("UTC")
        private val RU_LOCALE: Locale = Locale("ru")

        /**
         * Compares by year, then by day of year, ignoring time of day, and reads each calendar in
         * its own zone; for example Dec 31 2020 against Jan 1 2021 returns -1 because of the year.
         */
        fun compareDays(calendar1: Calendar, calendar2: Calendar): Int {
            if (calendar1.get(Calendar.YEAR) >= calendar2.get(Calendar.YEAR)) {
                if (calendar1.get(Calendar.YEAR) > calendar2.get(Calendar.YEAR)) {
                    return 1
                }
                if (calendar1.get(Calendar.DAY_OF_YEAR) >= calendar2.get(Calendar.DAY_OF_YEAR)) {
                    if (calendar1.get(Calendar.DAY_OF_YEAR) > calendar2.get(Calendar.DAY_OF_YEAR)) {
                        return 1
                    }
                    return 0
                }
            }
            return -1
        }

        private fun formatCalendar(calendar: Calendar,
                                   format: DateFormat,
                                   defaultTimeZone: Boolean): String {

            // true selects the device zone and false selects UTC; callers choose per format.
            format.timeZone = when {
                defaultTimeZone -> TimeZone.getDefault()
                else -> UTC_ZONE
            }
            return format.format(calendar.time).trim()
        }

        private fun parseCalendar(string: String,
                                  format: DateFormat,
                                  defaultTimeZone: Boolean): Calendar? {

            // An empty string returns null without parsing, and any parse failure is logged and
            // returns null.
            return try {
                if (string.isNotEmpty()) {
                    val zone: TimeZone = when {
                        defaultTimeZone -> TimeZone.getDefault()
                        else -> UTC_ZONE
                    }

                    format.timeZone = zone
                    // The calendar uses the same zone as the parse, so its fields show the parsed
                    // instant in that zone.
                    val calendar = Calendar.getInstance(zone)
                    calendar.time = format.parse(string)
                    calendar
                } else {
                    null
                }
            } catch (t: Throwable) {
                L.dp(t)
                null
            }
        }

        /**
         * Example: 2 days gives 172800000 ms.
         */
        fun daysToMillis(days: Int) = days * 24 * 60 * 60 * 1000L

        fun hoursToMillis(hours: Int) = hours * 60 * 60 * 1000L

        fun secondsToMillis(seconds: Int) = seconds * 1000L

        /**
         * Compares the first 10 characters as text, which orders yyyy-MM-dd prefixes by date;
         * "2017-05-16T20:18" against "2017-05-16" gives 0.
         */
        fun compareDates(date1: String, date2: String) = date1.take(10).compareTo(date2.take(10))

        // Формат вида "3 мар". The space here is U+00A0 'NO-BREAK SPACE'
        private fun dayMonthFormat() = SimpleDateFormat("d\u00a0MMM", RU_LOCALE)

        private fun isoDateFormat() = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        /**
         * The Z pattern parses and prints an offset like +0300, with no colon.
         */
        private fun isoDateTimeFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)

        /**
         * Formats in UTC, not the device zone, and removes every '.', since abbreviated month
         * names in this locale may end in one.
         */
        fun formatDayMonth(cal: Calendar): String {
            //convert to russian month string
            return formatCalendar(cal, dayMonthFormat(), false).replace(".", "")
        }

        fun formatIsoDate(cal: Calendar) = formatCalendar(cal, isoDateFormat(), true)

        fun formatIsoDateTime(cal: Calendar) = formatCalendar(cal, isoDateTimeFormat(), true)

        /**
         * Parses in UTC, while formatIsoDate formats in the device zone.
         */
        fun parseIsoDate(value: String) = parseCalendar(value, isoDateFormat(), false)

        fun parseIsoDateTime(value: String) = parseCalendar(value, isoDateTimeFormat(), true)
    }

    // 24-hour time in the device's default zone.
    fun formatTime(time: Long): String {
        return SimpleDateFormat("HH:mm", Locale.US).format(Date(time))
    }

    //"2017-05-16T20:18:03Z" or "2017-05-16T20:18:03+03:00" формат ISO
    @Throws(ParseException::class)
    fun parseIsoTime(time: String, timeZone: TimeZone? = null): Long {
        // Rewrites the offset into the form the Z pattern takes: "2017-05-16T20:18:03+03:00" drops
        // 6 chars and adds "+0300", and a trailing 'Z' is swapped for "+0000"; an empty string
        // throws from last().
        val hasZoneLabel = time.last() == 'Z'
        val erase = if (hasZoneLabel) 1 else 6
        val zone = if (hasZoneLabel) "+0000" else time.takeLast(6).replace(":", "")
        // The offset written in the string sets the instant; a fractional-seconds part does not
        // match this pattern and throws ParseException.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
                .apply { timeZone?.let { this.timeZone = it } }
                .parse(time.dropLast(erase) + zone)!!.time
    }

    // Example: an offset of +0300 prints as "+03:00", +0530 prints as "+05:30", and any offset
    // containing "0000" prints as "Z".
    fun formatIso(time: Long = nowMillis()): String {
        val date = Date(time)
        val format1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val format2 = SimpleDateFormat("Z", Locale.US)
        val tagged = setOf('+', '-')
        return format1.format(date) + format2.format(date).let {
            if (it.contains("0000")) "Z" else if (it.first() in tagged) "${it.take(3)}:${it.drop(3)}" else "Z"
        }
    }

    @Throws(ParseException::class)
    fun parseUtc(time: String): Long {
        return parseIsoTime(time, UTC_ZONE)
    }

    fun nowMillis(): Long {
        return getMillis()
    }

    // A fromTime later than now also counts as expired; for example fromTime 1000 and now 500 give
    // passed = -500, which is expired. A gap equal to intervalMillis is not expired.
    fun isExpired(fromTime: Long, intervalMillis: Long): Boolean {
        val passed = nowMillis() - fromTime
        return  passed > intervalMillis || passed < 0
    }

    // month is zero-based as in Calendar, and time of day is kept from the clock's current time.
    fun calendarOf(year: Int, month: Int, day: Int): Calendar {
        return calendarAt().also { it.set(year, month, day) }
    }

    fun calendarAt(millis: Long): Calendar {
        return calendarAt().also { it.timeInMillis = millis }
    }

    fun calendarAt(): Calendar {
        // Uses the device's default zone and locale.
        return Calendar.getInstance().also { it.timeInMillis = nowMillis() }
    }

    fun currentCalendar(): Calendar = calendarAt()
}
