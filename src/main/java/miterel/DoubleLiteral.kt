package miterel

import com.yandex.xplat.common.CheckResult

open class DoubleLiteral(
    private val value: Double
) : Expression {
    /**
     * Ignores the values map and always yields the stored Double.
     */
    override fun evaluate(values: Map<String, Value>): Value = CheckResult(Value.ofDouble(value), null).getOrThrow()
}
