/*
 * Expression returning its stored string list as a Value, ignoring the variable map.
 */
package miterel

import com.yandex.xplat.common.Result3

class StringListExpression(
    values: List<String>
) : Expression {

    private val items = values

    override fun evaluate(values: Map<String, Value>): Value {
        return Result3(Value.ofList(items), null).getOrThrow()
    }

}
