package app.metrics3

/**
 * Supplies a milestone tracker for the given config name.
 */
internal interface TrackerFactory {
    fun create(configName: String): PageMilestoneTracker
}
