/*
 * Holds fetched experiment values, per-flag restriction lists and an optional server date;
 * createEmpty gives a config with empty maps and no date.
 */
package com.yandex.passport.internal.flags.experiments

internal class ExperimentsConfig(
    val experiments: Map<String, String>,
    private val restrictions: Map<String, List<ExperimentRestriction>>,
    val serverDate: String?
) {
    companion object {
        fun createEmpty() = ExperimentsConfig(
            experiments = emptyMap(),
            restrictions = emptyMap(),
            serverDate = null
        )

        fun create(
            experiments: Map<String, String>,
            restrictions: Map<String, List<ExperimentRestriction>>,
            serverDate: String?
        ) = ExperimentsConfig(
            experiments = experiments,
            restrictions = restrictions,
            serverDate = serverDate
        )
    }

    /**
     * A flag with no entry gets an empty list, never null.
     */
    fun getRestrictionsFor(flag: String): List<ExperimentRestriction> = restrictions[flag].orEmpty()

    override fun toString(): String {
        // Space-separated parts, e.g. {a=1} {} null when there are no restrictions or date.
        return "$experiments $restrictions $serverDate"
    }

}
