package miterel

class NotEqualOperator : BinaryOperator {

    /**
     * Reads the boolean from the evaluator's result and wraps its negation.
     */
    override fun apply(variable1: Value, variable2: Value): Value {
        val result = GreaterEvaluator().apply(variable1, variable2)
        return Value.ofBoolean(!result.asBoolean())
    }

}
