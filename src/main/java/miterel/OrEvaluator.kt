/*
 * Logical or of two values, computed through the shared boolean comparison helper, which receives
 * the combining lambda.
 */
package miterel

import miterel.VariableComparisons.booleanComparison

open class OrEvaluator : BinaryOperator {
    override fun apply(variable1: Value, variable2: Value): Value {
        return booleanComparison(variable1, variable2) { v1, v2 ->
            // Both operands are always evaluated
            v1.asBoolean() or v2.asBoolean()
        }
    }
}
