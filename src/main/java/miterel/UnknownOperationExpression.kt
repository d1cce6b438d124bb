/*
 * Expression for an unrecognized operation: evaluating it raises UnknownOperationError naming that
 * operation, whatever variables are passed.
 */
package miterel

import com.yandex.xplat.common.Result3
import com.yandex.xplat.xflags.UnknownOperationError

internal class UnknownOperationExpression(private val operation: String): Expression {
    override fun evaluate(values: Map<String, Value>): Value {
        return Result3<Value>(null, UnknownOperationError(operation)).getOrThrow()
    }

}
