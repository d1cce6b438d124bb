/*
 * Reports the median of recent samples once per period, after a settling time. addSample
 * overwrites the current ring-buffer slot, and onTimestamp moves to the next slot only when a
 * sample has arrived and intervalMillis has passed.
 */
package app.util

class MedianSampler(
    private val periodMillis: Long,
    private val intervalMillis: Long,
    private val settlingMillis: Long,
    private val onPeriodDone: (Float) -> Unit
) {

    /**
     * Holds enough slots for the longer of settling and period, never fewer than one; settling
     * 500, period 1000 and interval 100 give 10.
     */
    private val samples = FloatArray((settlingMillis.coerceAtLeast(periodMillis) / intervalMillis).toInt().coerceAtLeast(1))

    private var sampleIndex = 0
    private var sampleCount = 0
    private var lastSampleTime = 0L
    private var periodStartTime = 0L
    private var settled = false
    private var sampleArrived = false

    fun onTimestamp(timestamp: Long) {
        if (periodStartTime == 0L) {
            lastSampleTime = timestamp
            periodStartTime = timestamp
        } else {
            settled = settled || (timestamp - periodStartTime) >= settlingMillis
            if (sampleArrived && timestamp - lastSampleTime >= intervalMillis) {
                sampleArrived = false
                lastSampleTime = timestamp
                ++sampleIndex
                if (sampleIndex >= samples.size) {
                    sampleIndex = 0
                }
                if (sampleCount != samples.size) {
                    ++sampleCount
                }
            }
            if (sampleCount > 0 && settled && timestamp - periodStartTime >= periodMillis) {
                // For an even count the upper middle is taken; for example, 4 sorted samples yield
                // index 2.
                samples.copyOfRange(0, sampleCount).also { it.sort() }[sampleCount / 2]
                    .also { onPeriodDone(it) }
                periodStartTime = timestamp
            }
        }
    }

    fun addSample(sample: Float) {
        samples[sampleIndex] = sample
        sampleArrived = true
    }
}
