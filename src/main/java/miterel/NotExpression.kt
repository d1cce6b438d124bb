package miterel

import com.yandex.xplat.common.CheckResult
import com.yandex.xplat.xflags.IncompatibleTypesError

open class NotExpression(private val expr: Expression) : Expression {
    override fun evaluate(values: Map<String, Value>): Value {
        val toReverse = expr.evaluate(values)
        // Only Boolean operands can be negated; any other type throws IncompatibleTypesError via
        // getOrThrow.
        return if (toReverse.type == ValueType.Boolean) {
            CheckResult(Value.ofBoolean(!toReverse.asBoolean()), null)
        } else {
            CheckResult<Value>(null, IncompatibleTypesError(toReverse.type, ValueType.Boolean))
        }.getOrThrow()
    }
}
