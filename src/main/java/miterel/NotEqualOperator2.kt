/*
 * Singleton operator for the != symbol; each createEvaluator call returns a new NotEqualEvaluator.
 */
package miterel

class NotEqualOperator2 private constructor(): Operator("!=") {
    companion object {
        private val instance = NotEqualOperator2();
        fun getInstance(): NotEqualOperator2 {
            return instance;
        }
    }

    override fun createEvaluator(): BinaryOperator {
        return NotEqualEvaluator()
    }
}
