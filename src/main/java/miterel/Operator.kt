/*
 * Base for named operators: it holds the symbol and creates evaluators for it.
 */
package miterel

abstract class Operator protected constructor(_symbol: String) {
    abstract fun createEvaluator(): BinaryOperator

    open val symbol: String = _symbol
}
