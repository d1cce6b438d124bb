/*
 * Singleton for the in operator; each createEvaluator call returns a new InEvaluator.
 */
package miterel

internal class InOperator private constructor(): Operator("in") {
    companion object {
        val instance = InOperator()
    }

    override fun createEvaluator(): BinaryOperator {
        return InEvaluator()
    }
}
