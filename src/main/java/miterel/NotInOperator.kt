/*
 * One shared "not in" operator whose evaluator is a new NegatedEvaluator on each call.
 */
package miterel

open class NotInOperator private constructor() : Operator("not in") {
    companion object {
        @JvmStatic
        val instance = NotInOperator()
    }

    override fun createEvaluator(): BinaryOperator {
        return NegatedEvaluator()
    }
}
