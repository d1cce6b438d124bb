/*
 * Decides whether two values of one type are equal and returns the answer as a boolean value.
 */
package miterel

import com.yandex.xplat.xflags.IncompatibleTypesError
import miterel.VariableComparisons.versionComparison

open class EqualsEvaluator : BinaryOperator {
    override fun apply(variable1: Value, variable2: Value): Value {
        // Mismatched types throw rather than give false, so comparing an Int value with a Double
        // value fails.
        if (variable1.type != variable2.type) {
            throw IncompatibleTypesError(variable1.type, variable2.type)
        }
        if (variable1.type == ValueType.Boolean) {
            // If the first is true the result is the second; otherwise it is the second's
            // negation. So true against false gives false.
            return Value.ofBoolean(if (variable1.asBoolean()) variable2.asBoolean() else !variable2.asBoolean())
        } else if (variable1.type == ValueType.Double) {
            return Value.ofBoolean(variable1.asDouble() == variable2.asDouble())
        } else if (variable1.type == ValueType.Int) {
            return Value.ofBoolean(variable1.asInt() == variable2.asInt())
        } else if (variable1.type == ValueType.Version) {
            return versionComparison(variable1, variable2, ComparisonResult.Eq)
        }

        // Types with no branch above fall back to comparing their raw values.
        return Value.ofBoolean(variable1.rawValue() == variable2.rawValue())
    }
}
