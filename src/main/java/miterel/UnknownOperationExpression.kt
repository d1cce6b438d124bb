package miterel

import com.yandex.xplat.common.CheckResult
import com.yandex.xplat.xflags.UnknownOperationError

internal class UnknownOperationExpression(private val operation: String): Expression {
    override fun evaluate(values: Map<String, Value>?): Value {
        // Always throws UnknownOperationError with the operation name, whatever the variables
        // hold.
        return CheckResult<Value, FlagEvaluationError>(null, UnknownOperationError(operation)).getOrThrow()
    }

}
