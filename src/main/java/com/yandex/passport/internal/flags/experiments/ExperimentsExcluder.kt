/*
 * Compares this app's version and id against a restriction's operator and operands, returning the
 * negation of that comparison.
 */
package com.yandex.passport.internal.flags.experiments

class ExperimentsExcluder(
    private val currentVersion: Int,
    private val appId: String,
) {
    /**
     * Returns true when the comparison does not hold. For example, currentVersion 5 with
     * LESS_OR_EQUAL 7 gives 5 <= 7 = true, so the result is false.
     */
    fun checkVersion(operator: ComparisonOperator, version: Int): Boolean {
        return !when (operator) {
            ComparisonOperator.EQUAL -> currentVersion == version
            ComparisonOperator.NOT_EQUAL -> currentVersion != version
            ComparisonOperator.LESS_OR_EQUAL -> currentVersion <= version
            ComparisonOperator.MORE_OR_EQUAL -> currentVersion >= version
        }
    }

    /**
     * With EQUAL, this returns true when appId is absent from listId. With NOT_EQUAL or any other
     * operator, it returns true when appId is present.
     */
    fun matchesAppId(operator: ComparisonOperator, listId: List<String>): Boolean {
        val matches = listId.firstOrNull { it == appId } != null
        return !when (operator) {
            ComparisonOperator.EQUAL -> matches
            ComparisonOperator.NOT_EQUAL -> !matches
            else -> !matches // other comparison operators behave like NOT_EQUAL
        }
    }
}
