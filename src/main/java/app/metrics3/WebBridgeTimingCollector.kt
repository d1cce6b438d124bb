/*
 * Reports each timing to a time histogram per method, named "WebApp.Bridge.<method>". Histograms
 * are created on first use and cached by name.
 */
package app.metrics3

import com.yandex.pulse.histogram.StatusReporter
import com.yandex.pulse.histogram.LoggerFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class WebBridgeTimingCollector : TimingCollector {

    private val timers = ConcurrentHashMap<String, StatusReporter>()

    override fun record(method: String, handlerMillis: Long, bridgeMillis: Long) {
        val timerName = "WebApp.Bridge.$method"
        var timer = timers[timerName]
        if (timer == null) {
            timer = LoggerFactory.createTimeHistogram(timerName)
            timers[timerName] = timer
        }
        // The histogram records the sum of the two arguments, in milliseconds.
        timer.recordTime(handlerMillis + bridgeMillis, TimeUnit.MILLISECONDS)
    }
}
