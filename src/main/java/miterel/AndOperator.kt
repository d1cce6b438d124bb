/*
 * Singleton for the && operator; each createEvaluator call returns a new AndEvaluator.
 */
package miterel

internal class AndOperator private constructor(): Operator("&&") {
    companion object {
        val instance = AndOperator()
    }

    override fun createEvaluator(): BinaryOperator {
        return AndEvaluator()
    }
}
