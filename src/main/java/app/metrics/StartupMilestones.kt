/*
 * Implements the startup hooks with one atomic slot per phase that holds the started key or null.
 * A start fills the slot only when it is empty and only then starts the timer, so repeated or
 * concurrent starts begin at most one measurement. A stop swaps the slot to null and stops
 * whatever key it held, so of several stops only one reaches the chronograph.
 */
package app.metrics

import java.util.concurrent.atomic.AtomicReference

internal class StartupMilestones(private val chronograph: Chronograph) : StartupListener {

    private val deviceMilestone = AtomicReference<MetricKey>()
    private val abMilestone = AtomicReference<MetricKey>()
    private val meMilestone = AtomicReference<MetricKey>()
    private val configsMilestone = AtomicReference<MetricKey>()
    private val timeToInteractiveMilestone = AtomicReference<MetricKey>()

    private fun startMilestone(ref: AtomicReference<MetricKey>, milestone: LaunchMilestone) {
        if (ref.compareAndSet(null, milestone)) {
            chronograph.start(milestone)
        }
    }

    private fun stopMilestone(ref: AtomicReference<MetricKey>) {
        ref.getAndSet(null)?.let { chronograph.stop(it) }
    }

    override fun startConfigs() {
        startMilestone(configsMilestone, LaunchMilestone.ConfigsLoaded)
    }

    override fun startMe() {
        startMilestone(meMilestone, LaunchMilestone.MeLoaded)
    }

    override fun startAb() {
        startMilestone(abMilestone, LaunchMilestone.AbLoaded)
    }

    override fun startDevice(postLoaded: Boolean) {
        // The device slot keeps whichever key started first, so stopDevice stops DevicePostLoaded
        // or DeviceLoaded depending on the flag of the first start.
        startMilestone(deviceMilestone, if (postLoaded) LaunchMilestone.DevicePostLoaded else LaunchMilestone.DeviceLoaded)
    }

    override fun startTimeToInteractive() {
        startMilestone(timeToInteractiveMilestone, LaunchMilestone.MainTimeToInteractive)
    }

    override fun stopConfigs() {
        stopMilestone(configsMilestone)
    }

    override fun stopMe() {
        stopMilestone(meMilestone)
    }

    override fun stopAb() {
        stopMilestone(abMilestone)
    }

    override fun stopDevice() {
        stopMilestone(deviceMilestone)
    }

    override fun stopTimeToInteractive() {
        stopMilestone(timeToInteractiveMilestone)
    }

    override fun cancelTimeToInteractive() {
        // Clears the slot without stopping the timer, so a later stopTimeToInteractive does
        // nothing and a new start is allowed again.
        timeToInteractiveMilestone.set(null)
    }
}
