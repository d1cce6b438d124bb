/*
 * Models the days of the week in Monday-first order and converts from a Calendar, a protobuf
 * weekday or a raw index.
 */
package app.cart

import android.util.Log
import app.util.CrashLogger
import app.util.describeThrowable
import com.zennolix.protobuf.content.v3.mobile.Shop
import java.util.Calendar

enum class Weekday {
    
    Monday,
    Tuesday,
    Wednesday,
    Thursday,
    Friday,
    Saturday,
    Sunday;

    fun next(): Weekday {
        // Sunday wraps around to Monday; every other day takes the next ordinal.
        return if (this == Sunday) Monday else Weekday.values()[this.ordinal + 1]
    }

    companion object {
        fun fromCalendar(cal: Calendar): Weekday {
            val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
            // Calendar numbers Sunday 1 and Monday 2, so Sunday is handled separately and other
            // days subtract MONDAY, e.g. Wednesday 4 - 2 gives index 2.
            return if (dayOfWeek == Calendar.SUNDAY) Weekday.Sunday else Weekday.values()[dayOfWeek - Calendar.MONDAY]
        }

        fun fromProto(weekday: Shop.OpenHours.Weekday): Weekday {
            // Maps by ordinal, so the protobuf enum must list its days in this same order.
            return Weekday.values()[weekday.ordinal]
        }

        // Logs and returns null for an index outside the enum range
        fun fromIndex(index: Int): Weekday? = try {
            Weekday.values()[index]
        } catch (e: Throwable) {
            if (CrashLogger.isLoggingEnabled()) {
                val trace = e.describeThrowable()
                // The tag is taken from a new Throwable's stack and is followed by the thread name
                // and the trace.
                Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + trace)
            }
            null
        }
    }

}
