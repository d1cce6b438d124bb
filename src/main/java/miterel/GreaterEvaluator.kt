/*
 * Binary operator that delegates to the shared comparison helper, asking whether the first value
 * is greater.
 */
package miterel

import miterel.VariableComparisons.comparison

open class GreaterEvaluator : BinaryOperator {
    override fun apply(variable1: Value, variable2: Value): Value {
        return comparison(variable1, variable2, ComparisonResult.Greater)
    }
}
