/*
 * Evaluates in by swapping operands, so x in y equals y has x.
 */
package miterel

internal class InEvaluator: BinaryOperator {
    override fun apply(variable1: Value, variable2: Value): Value {
        return HasEvaluator().apply(variable2, variable1)
    }

}
