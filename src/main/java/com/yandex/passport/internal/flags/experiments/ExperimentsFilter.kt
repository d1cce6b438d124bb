/*
 * Returns a copy of the map without the given key if any of that key's restrictions matches the
 * excluder; the input map is left unchanged.
 */
package com.yandex.passport.internal.flags.experiments

class ExperimentsFilter(
    private val excluder: ExperimentsExcluder,
) {
    fun <K, V> filterRestricted(
        experimentsRestrictionList: List<ExperimentRestriction>,
        map: Map<K, V>,
        expFlag: K
    ): Map<K, V> {
        val filteredList = map.toMutableMap()
        // Removing the key again is harmless, so the loop does not stop at the first match.
        for (expRestriction in experimentsRestrictionList) {
            if (expRestriction.matches(excluder)) {
                filteredList.remove(expFlag)
            }
        }

        return filteredList
    }
}
