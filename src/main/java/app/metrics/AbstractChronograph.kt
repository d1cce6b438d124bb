/*
 * Times milestones by metric name in a concurrent map and hands each measured duration to the
 * subclass's record.
 */
package app.metrics

import app.util.ElapsedTimer
import java.util.concurrent.ConcurrentHashMap

abstract class AbstractChronograph : Chronograph {

    private val timers = ConcurrentHashMap<String, ElapsedTimer>()

    override fun start(milestone: MetricKey) {
        // Starting the same name again replaces any timer that is still running.
        timers[milestone.metricName] = ElapsedTimer()
    }

    override fun stop(milestone: MetricKey) {
        val metricName = milestone.metricName
        val timer = timers[metricName]
        // A stop without a matching start records nothing.
        if (timer != null) {
            val duration = timer.restart()
            timers.remove(metricName)
            record(metricName, duration)
        }
    }

}
