/*
 * Produces ids from the current time plus a counter that grows by one on each read.
 */
package bridarel.analytics

import com.yandex.xplat.common.toLong

open class MonotonicIdProvider: IdProvider {
    private val timeProvider: TimeProvider
    private var counter = toLong(0)

    constructor(timeProvider: TimeProvider) {
        this.timeProvider = timeProvider
    }

    override val id: Long
        get() {
            incrementCounter()
            // With now at 5000, two reads give 5001 and then 5002; the counter never resets.
            return timeProvider.now() + counter
        }

    private fun incrementCounter() {
        counter += toLong(1)
    }
}
