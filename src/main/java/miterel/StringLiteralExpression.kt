/*
 * Expression that yields its fixed string as a Value and ignores the variable map.
 */
package miterel

import com.yandex.xplat.common.Result3

internal class StringLiteralExpression(private val value: String): Expression {
    override fun evaluate(values: Map<String, Value>): Value =  Result3<Value>(Value.ofString(value), null).getOrThrow()
}
