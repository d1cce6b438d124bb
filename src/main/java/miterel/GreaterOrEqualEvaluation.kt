/*
 * Computes greater-or-equal by negating the result of a LessThanOperator comparison.
 */
package miterel

class GreaterOrEqualEvaluation : BinaryOperator {

    override fun apply(variable1: Value, variable2: Value): Value {
        return Value.ofBoolean(!LessThanOperator().apply(variable1, variable2).asBoolean())
    }
}
