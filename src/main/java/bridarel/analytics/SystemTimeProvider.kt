package bridarel.analytics

open class SystemTimeProvider: TimeProvider {
    /**
     * Backs timestamps, durations and id seeds through BridarelConfig.
     */
    override fun now(): Long {
        return System.currentTimeMillis()
    }
}
