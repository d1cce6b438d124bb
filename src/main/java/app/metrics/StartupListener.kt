/*
 * Start and stop hooks for timed startup phases, with an extra cancel for time to interactive.
 */
package app.metrics

interface StartupListener {

    fun startConfigs()

    fun startMe()

    fun startAb()

    fun startDevice(postLoaded: Boolean)

    fun startTimeToInteractive()

    fun stopConfigs()

    fun stopMe()

    fun stopAb()

    fun stopDevice()

    fun stopTimeToInteractive()

    fun cancelTimeToInteractive()
}
