package app.metrics3

import xh.d_2
import xh.h_2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class WebBridgeTimingCollector : TimingCollector {

    private val timers = ConcurrentHashMap<String, d_2>()

    override fun record(method: String, handlerMillis: Long, bridgeMillis: Long) {
        // Timers are cached per method name, for example "WebApp.Bridge.load".
        val timerName = "WebApp.Bridge.$method"
        var timer = timers[timerName]
        if (timer == null) {
            timer = h_2.j(timerName)
            timers[timerName] = timer
        }
        // The sum of handlerMillis and bridgeMillis is passed, in milliseconds.
        timer.e(handlerMillis + bridgeMillis, TimeUnit.MILLISECONDS)
    }
}
