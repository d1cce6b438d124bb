/*
 * Decides whether an experiment restriction applies by handing its stored operator and operand to
 * an ExperimentsExcluder, which performs the comparison. VersionRestriction passes a single
 * version number to checkVersion, and IdRestriction passes a list of ids to matchesAppId. Both
 * compare by value over their two fields, so instances built from the same operator and operand
 * are equal and hash alike.
 */
package com.yandex.passport.internal.flags.experiments

sealed class ExperimentRestriction {

    /**
     * Each subclass delegates to the excluder, so the meaning of a match is defined by
     * ExperimentsExcluder and not here.
     */
    abstract fun matches(excluder: ExperimentsExcluder): Boolean

    class VersionRestriction(
        private val operator: ComparisonOperator,
        private val version: Int,
    ) : ExperimentRestriction() {
        override fun matches(excluder: ExperimentsExcluder): Boolean =
            excluder.checkVersion(operator, version)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VersionRestriction) return false

            if (operator != other.operator) return false
            if (version != other.version) return false

            return true
        }

        override fun hashCode(): Int {
            var result = operator.hashCode()
            // Uses the usual 31-multiplier mix, e.g. an operator hash of 2 and version 5 give 31 *
            // 2 + 5 = 67.
            result = 31 * result + version
            return result
        }

        override fun toString(): String {
            return "VersionRestriction(operator=$operator, version=$version)"
        }
    }

    class IdRestriction(
        private val operator: ComparisonOperator,
        private val listId: List<String>,
    ) : ExperimentRestriction() {
        override fun matches(excluder: ExperimentsExcluder): Boolean =
            excluder.matchesAppId(operator, listId)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IdRestriction) return false

            if (operator != other.operator) return false
            // List equality is element by element and order-sensitive, so ["a", "b"] and ["b",
            // "a"] are different restrictions.
            if (listId != other.listId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = operator.hashCode()
            result = 31 * result + listId.hashCode()
            return result
        }

        override fun toString(): String {
            return "IdRestriction(operator=$operator, listId=$listId)"
        }
    }
}
