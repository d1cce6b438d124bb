/*
 * One shared "==" operator that creates a new equality evaluator on each call.
 */
package miterel

open class EqualsOperator private constructor() : Operator("==") {
    companion object {
        @JvmStatic
        val instance = EqualsOperator()
    }

    override fun createEvaluator(): BinaryOperator {
        return EqualsEvaluator()
    }
}
