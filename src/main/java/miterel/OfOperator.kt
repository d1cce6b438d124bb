/*
 * One shared "of" operator that creates a new map-lookup evaluator on each call.
 */
package miterel

open class OfOperator private constructor() : Operator("of") {
    override fun createEvaluator(): BinaryOperator = OfEvaluator()

    companion object {
        @JvmStatic
        val instance = OfOperator()
    }
}
