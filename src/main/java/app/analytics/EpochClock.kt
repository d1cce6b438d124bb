package app.analytics

/**
 * Часы для создания timestamp, которые одновременно показывают текущее epoch время и имеют монотонность источника uptime.
 * Класс потокобезопасный, но из нескольких потоков вернет "немонотонное" время
 */
class EpochClock (
    /**
     * Разница между epoch-временем и uptime: epoch timestamp = uptime + epochTimeDiff
     */
    private val epochTimeDiff: Long,
    /**
     * Источник текущего времени в uptime.
     */
    private val getUptimeMillis: () -> Long
) {
    /**
     * Example: uptime 5000 with epochTimeDiff 1000000 gives 1005000.
     */
    fun currentEpochMillis(): Long = getUptimeMillis.invoke() + epochTimeDiff

    companion object
}
