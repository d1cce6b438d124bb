/*
 * Singleton operator for the ">=" symbol; each createEvaluator call returns a new
 * GreaterOrEqualEvaluation.
 */
package miterel

class GreaterOrEqualOperation private constructor() : Operator(">=") {

    override fun createEvaluator(): BinaryOperator {
        return GreaterOrEqualEvaluation()
    }

    companion object {

        private val instance = GreaterOrEqualOperation()
        fun getInstance(): GreaterOrEqualOperation {
            return instance
        }
    }
}
