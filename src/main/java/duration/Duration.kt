/*
 * Wraps a millisecond count as an inline value with unit accessors, arithmetic, ordering and
 * clock-style formatting. The secondary constructors sum hours, minutes, seconds and millis; the
 * Int form widens to Long first.
 */
package duration

import org.apache.commons.lang3.time.DurationFormatUtils
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

@JvmInline
value class Duration(private val durationMs: Long) : Comparable<Duration> {

    constructor(
        hours: Long = 0,
        minutes: Long = 0,
        seconds: Long = 0,
        millis: Long = 0
    ) : this(
        TimeUnit.HOURS.toMillis(hours) + TimeUnit.MINUTES.toMillis(minutes) +
                TimeUnit.SECONDS.toMillis(seconds) + TimeUnit.MILLISECONDS.toMillis(millis)
    )

    constructor(
        hours: Int = 0,
        minutes: Int = 0,
        seconds: Int = 0,
        millis: Int = 0
    ) : this(hours.toLong(), minutes.toLong(), seconds.toLong(), millis.toLong())

    /**
     * Each accessor gives the whole duration truncated to that unit, not a clock component:
     * 5_400_000 ms gives hours 1, minutes 90 and seconds 5400.
     */
    val hours: Long
        get() = minutes / 60

    val minutes: Long
        get() = TimeUnit.MILLISECONDS.toMinutes(durationMs)

    val seconds: Long
        get() = TimeUnit.MILLISECONDS.toSeconds(durationMs)

    val secondsInt: Int
        get() = seconds.toInt()

    val millis: Long
        get() = TimeUnit.MILLISECONDS.toMillis(durationMs)

    /**
     * Zero-pads each field of the pattern, so 65_000 ms with mm:ss gives 01:05.
     */
    fun formatWith(format: String): String =
        DurationFormatUtils.formatDuration(durationMs, format, true)

    override fun compareTo(other: Duration): Int {
        return durationMs.compareTo(other.durationMs)
    }

    override fun toString(): String {
        // Hours appear only from one hour up: 3_725_000 ms prints 01:02:05, while shorter values
        // keep all their minutes in mm.
        return if (hours > 0)
            formatWith("HH:mm:ss")
        else formatWith("mm:ss")
    }

    operator fun minus(other: Duration): Duration {
        return Duration(durationMs - other.durationMs)
    }

    operator fun plus(other: Duration): Duration {
        return Duration(durationMs + other.durationMs)
    }

    operator fun times(other: Float): Duration {
        // Rounds to the nearest millisecond: 1001 ms times 0.5f is 500.5, which rounds to 501.
        return Duration((durationMs.toDouble() * other).roundToLong())
    }

    companion object {

        val ZERO = Duration(0L)

    }

}
