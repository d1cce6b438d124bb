/*
 * Builds a page milestone tracker for a given configuration name.
 */
package app.metrics3

interface TrackerFactory {
    fun create(configName: String): PageMilestoneTracker
}
