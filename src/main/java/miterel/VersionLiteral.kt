/*
 * Expression yielding its fixed VersionValue as a Value, ignoring the variable map.
 */
package miterel

import com.yandex.xplat.common.Result3

class VersionLiteral(
    private val value: VersionValue
) : Expression {

    override fun evaluate(values: Map<String, Value>): Value {
        return Result3(Value.ofVersion(value), null).getOrThrow()
    }

}
