/*
 * Boolean-valued operator that is true only when the first argument is strictly less.
 */
package miterel

class LessThanOperator : BinaryOperator {

    override fun apply(variable1: Value, variable2: Value): Value {
        return VariableComparisons.comparison(variable1, variable2, ComparisonResult.Less)
    }

}
