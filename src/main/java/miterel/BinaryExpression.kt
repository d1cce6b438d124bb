/*
 * Evaluates both operands against the same variable map, left before right, then combines the two
 * results with the operator.
 */
package miterel

open class BinaryExpression(private val expr1: Expression, private val expr2: Expression, private val op: BinaryOperator) : Expression {
    override fun evaluate(values: Map<String, Value>): Value {
        val l = expr1.evaluate(values)
        val r = expr2.evaluate(values)
        return op.apply(l, r)
    }
}
