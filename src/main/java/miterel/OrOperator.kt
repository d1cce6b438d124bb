/*
 * One shared "||" operator that creates a new OrEvaluator on each call.
 */
package miterel

open class OrOperator private constructor() : Operator("||") {
    override fun createEvaluator(): BinaryOperator = OrEvaluator()

    companion object {
        @JvmStatic
        val instance = OrOperator()
    }
}
