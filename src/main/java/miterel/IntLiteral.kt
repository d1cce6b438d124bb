/*
 * Expression yielding its fixed Int as a Value, ignoring the variable map.
 */
package miterel

import com.yandex.xplat.common.Result3

class IntLiteral(
    private val value: Int
) : Expression {

    override fun evaluate(values: Map<String, Value>): Value {
        return Result3(Value.ofInt(value), null).getOrThrow()
    }

}
