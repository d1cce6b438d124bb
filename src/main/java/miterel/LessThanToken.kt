/*
 * Singleton token for the "<" symbol; each createEvaluator call returns a new LessThanOperator.
 */
package miterel

class LessThanToken private constructor() : Operator("<") {

    override fun createEvaluator(): BinaryOperator {
        return LessThanOperator()
    }

    companion object {
        private val sharedInstance: LessThanToken = LessThanToken()

        val instance: LessThanToken
            get() = sharedInstance
    }
}
