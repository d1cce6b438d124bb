/*
 * Three-way comparisons behind the comparison operators: each internal entry point forwards to a
 * private helper that returns a Boolean Value. comparison checks that both Values share a type and
 * dispatches on Int, Double or Version; versionComparison goes straight to version checking;
 * booleanComparison requires two Booleans and applies a caller-supplied predicate. Type mismatches
 * raise IncompatibleTypesError, and unparsable version parts raise IncorrectFormatError instead of
 * yielding false.
 */
package miterel

import com.yandex.xplat.common.parseInt
import com.yandex.xplat.common.split
import com.yandex.xplat.xflags.IncompatibleTypesError
import com.yandex.xplat.xflags.IncorrectFormatError

internal object VariableComparisons {

    /**
     * Turns the version ordering into a Boolean; the error results become an IncorrectFormatError
     * carrying whichever Value was malformed.
     */
    private fun checkVersions(
        variable1: Value,
        variable2: Value,
        comparisonResult: ComparisonResult
    ): Value {
        val compStatus = compareVersions(variable1.asVersion(), variable2.asVersion())
        if (compStatus == ComparisonResult.IncorrectFirstArg ||
            compStatus == ComparisonResult.IncorrectSecondArg) {
            throw IncorrectFormatError(
                if (compStatus == ComparisonResult.IncorrectFirstArg) variable1 else variable2)
        } else {
            // True only when the ordering matches the requested one, e.g. 1.2 vs 1.3 asked with
            // Less gives true.
            return Value.ofBoolean(compStatus == comparisonResult)
        }
    }

    private fun compareVariables(
        variable1: Value,
        variable2: Value,
        comparisonResult: ComparisonResult
    ): Value {
        // Int and Double are never mixed: 1 against 1.0 throws here rather than comparing.
        if (variable1.type != variable2.type) {
            throw IncompatibleTypesError(variable1.type, variable2.type)
        }
        when {
            variable1.type == ValueType.Double -> {
                val result = compareDoubles(variable1.asDouble(), variable2.asDouble())
                return Value.ofBoolean(result == comparisonResult)
            }
            variable1.type == ValueType.Int -> {
                val result = compareInts(variable1.asInt(), variable2.asInt())
                return Value.ofBoolean(result == comparisonResult)
            }
            variable1.type == ValueType.Version -> {
                return checkVersions(variable1, variable2, comparisonResult)
            }
            else -> throw IncompatibleTypesError(variable1.type, variable2.type)
        }
    }

    private fun compareBooleanVariables(
        variable1: Value,
        variable2: Value,
        predicate: (first: Value, second: Value) -> Boolean
    ): Value {
        // The error names the first non-Boolean argument's type and the expected Boolean type.
        if (variable1.type != ValueType.Boolean || variable2.type != ValueType.Boolean) {
            throw IncompatibleTypesError(
                if (variable1.type != ValueType.Boolean) variable1.type else variable2.type,
                ValueType.Boolean
            )
        }
        return Value.ofBoolean(predicate(variable1, variable2))
    }

    /**
     * If either number is NaN, both tests fail and the result is Greater.
     */
    private fun compareDoubles(number1: Double, number2: Double): ComparisonResult {
        return when {
            number1 == number2 -> ComparisonResult.Eq
            number1 < number2 -> ComparisonResult.Less
            else -> ComparisonResult.Greater
        }
    }

    private fun compareInts(number1: Int, number2: Int): ComparisonResult {
        return when {
            number1 == number2 -> ComparisonResult.Eq
            number1 < number2 -> ComparisonResult.Less
            else -> ComparisonResult.Greater
        }
    }

    private fun compareVersions(
        version1: VersionValue,
        version2: VersionValue
    ): ComparisonResult {
        // Identical strings return Eq before any parsing, so even malformed but equal versions
        // compare equal.
        if (version1.value == version2.value) {
            return ComparisonResult.Eq
        }
        val comps1 = version1.value.split(".")
        val comps2 = version2.value.split(".")

        // Missing components count as zero: 1.2 vs 1.2.3 pads to 1.2.0, then 0 < 3 gives Less; 1.0
        // vs 1 gives Eq.
        while (comps1.size < comps2.size) {
            comps1.add("0")
        }
        while (comps2.size < comps1.size) {
            comps2.add("0")
        }

        // Components are compared left to right and the first difference decides, so 2.x vs 1.5
        // returns Greater without ever parsing x.
        for (i in 0 until comps1.size step 1) {
            val comp1 = parseInt(comps1[i])
            val comp2 = parseInt(comps2[i])
            if (comp1 == null || comp2 == null) {
                // A bad first component wins when both are unparsable.
                return if (comp1 == null) ComparisonResult.IncorrectFirstArg
                       else ComparisonResult.IncorrectSecondArg
            }
            if (comp1 > comp2) {
                return ComparisonResult.Greater
            } else if (comp1 < comp2) {
                return ComparisonResult.Less
            }
        }
        return ComparisonResult.Eq
    }

    internal fun versionComparison(
        variable1: Value,
        variable2: Value,
        comparisonResult: ComparisonResult
    ): Value {
        return checkVersions(variable1, variable2, comparisonResult)
    }

    internal fun comparison(
        variable1: Value,
        variable2: Value,
        comparisonResult: ComparisonResult
    ): Value {
        return compareVariables(variable1, variable2, comparisonResult)
    }

    internal fun booleanComparison(
        variable1: Value,
        variable2: Value,
        predicate: (first: Value, second: Value) -> Boolean
    ): Value {
        return compareBooleanVariables(variable1, variable2, predicate)
    }

}
