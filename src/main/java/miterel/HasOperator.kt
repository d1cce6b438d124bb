/*
 * Singleton for the has operator; each createEvaluator call returns a new HasEvaluator.
 */
package miterel

internal class HasOperator private constructor(): Operator("has") {
    companion object {
        val instance = HasOperator()
    }

    override fun createEvaluator(): BinaryOperator {
        return HasEvaluator()
    }
}
