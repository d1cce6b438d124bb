/*
 * Offers a sleep that logs rather than throws on failure, and float and double equality within ten
 * ulps of the first argument.
 */
package app.util

import android.util.Log
import kotlin.math.abs
import rd.ThrowableFormatter
import kotlin.math.ulp

object NumericHelper {

    fun sleepQuietly(millis: Long) {
        // A zero or negative duration returns at once without sleeping.
        if (millis > 0) {
            try {
                Thread.sleep(millis)
            } catch (t: Throwable) {
                if (CrashLogger.isReportingEnabled()) {
                    Log.e("Lessy", ThrowableFormatter.describeThrowable(t), Throwable())
                }
            }
        }
    }

    fun approxEqual(a: Double, b: Double): Boolean {
        // Only a's ulp sets the tolerance: for a = 1.0 it is about 2.2e-15, so swapping the
        // arguments can change the result.
        return abs(a - b) < 10 * a.ulp
    }

    fun approxEqual(a: Float, b: Float): Boolean {
        return abs(a - b) < 10 * a.ulp
    }
}
