/*
 * Counters for how many load items came from the memory cache, the repository or the API, or were
 * skipped, printed with each count's share of all.
 */
package app.map

// количество обработанных элементов загрузки
class LoadMetric(
    var all: Int = 0,
    var cache: Int = 0,
    var repo: Int = 0,
    var api: Int = 0,
    var skipped: Int = 0) {

    override fun toString() = "LoadMetric[all=$all, " +
            "cache=$cache(${percentOf(cache)}), " +
            "repo=$repo(${percentOf(repo)}), " +
            "api=$api(${percentOf(api)}), " +
            "skipped=$skipped(${percentOf(skipped)})]"

    /**
     * Gives a whole percent, e.g. all=8 and metric=3 gives 37.5, formatted as "38%". When all is
     * zero it returns an empty string, so no NaN or infinity is printed.
     */
    private fun percentOf(metric: Int): String {
        return if (all > 0) {
            val value: String = String.format("%.0f", metric.toFloat() / all * 100)
            "${value}%"
        } else ""
    }
}
