/*
 * One shared ">" operator that creates a new greater-than evaluator on each call.
 */
package miterel

open class GreaterOperator private constructor() : Operator(">") {
    companion object {
        @JvmStatic
        val instance = GreaterOperator()
    }

    override fun createEvaluator(): BinaryOperator {
        return GreaterEvaluator()
    }
}
