/*
 * Expression that ignores the variable map and yields its fixed double value.
 */
package miterel

import com.yandex.xplat.common.Result3

open class DoubleLiteral(
    private val value: Double
) : Expression {
    override fun evaluate(values: Map<String, Value>): Value = Result3(Value.ofDouble(value), null).getOrThrow()
}
