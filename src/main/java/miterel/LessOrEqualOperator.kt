/*
 * Singleton operator registered under the symbol <=; it is reachable only through getInstance
 * because the constructor is private.
 */
package miterel

class LessOrEqualOperator private constructor(): Operator("<=") {
    companion object {
        private val instance = LessOrEqualOperator();
        fun getInstance(): LessOrEqualOperator {
            return LessOrEqualOperator.instance
        }
    }

     override fun createEvaluator(): BinaryOperator {
         return NotEqualOperator()
    }
}
