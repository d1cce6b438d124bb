/*
 * Formats the current time as a local date-time to the second, followed by a UTC offset such as
 * +03:00. The offset is computed once by the factory.
 */
package app.analytics

import com.zennolix.android.model.DateUtils2 as TimeSource
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class IsoDateFormatter private constructor(
    private val time: TimeSource,
    private val timeZoneOffset: String
) {
    /**
     * SimpleDateFormat keeps mutable state, hence the lock in formatNow. Locale.ROOT keeps the
     * digit format independent of the user's locale.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)

    fun formatNow(): String {
        val date = Date(time.nowMillis())
        synchronized(formatter) {
            return formatter.format(date) + timeZoneOffset
        }
    }

    companion object Factory {
        fun create(time: TimeSource): IsoDateFormatter {
            val cal = time.currentCalendar()
            // Offset sampled once, e.g. +5:30 with no DST gives 19800000 ms, then 330 minutes,
            // then "+05:30"; later DST switches aren't reflected.
            val totalOffset = cal[Calendar.ZONE_OFFSET] + cal[Calendar.DST_OFFSET]
            val absoluteOffset = TimeUnit.MILLISECONDS.toMinutes(Math.abs(totalOffset).toLong())
            val sign = if (totalOffset >= 0) "+" else "-"
            val hours = absoluteOffset / 60
            val minutes = absoluteOffset % 60
            val zoneOffset = sign + String.format("%02d:%02d", hours, minutes)
            return IsoDateFormatter(time, zoneOffset)
        }
    }

}
