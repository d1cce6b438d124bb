/*
 * Negates the boolean result of a subexpression.
 */
package miterel

import com.yandex.xplat.common.Result3
import com.yandex.xplat.xflags.IncompatibleTypesError

open class NotExpression(private val expr: Expression) : Expression {
    override fun evaluate(values: Map<String, Value>): Value {
        val toReverse = expr.evaluate(values)
        // A non-boolean result becomes an IncompatibleTypesError naming the found type and
        // Boolean, which getOrThrow then raises.
        return if (toReverse.type == ValueType.Boolean) {
            Result3(Value.ofBoolean(!toReverse.asBoolean()), null)
        } else {
            Result3<Value>(null, IncompatibleTypesError(toReverse.type, ValueType.Boolean))
        }.getOrThrow()
    }
}
