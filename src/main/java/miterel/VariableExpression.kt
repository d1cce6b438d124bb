/*
 * Expression that reads a named variable: it returns the Value bound to that name, or raises
 * MissingVariableError naming it when the map lacks that key.
 */
package miterel

import com.yandex.xplat.common.Result3
import com.yandex.xplat.common.has
import com.yandex.xplat.xflags.MissingVariableError

internal class VariableExpression(private val name: String): Expression {
    override fun evaluate(values: Map<String, Value>): Value {
        return if (values != null && values.has(name)) {
            Result3<Value>(values[name]!!, null).getOrThrow()
        } else {
            Result3<Value>(null, MissingVariableError(name)).getOrThrow()
        }
    }
}
