/*
 * Boolean-typed Value whose JSON form is a plain JSON boolean node.
 */
package miterel

import com.yandex.xplat.common.BooleanValue
import com.yandex.xplat.common.JsonNode

class BooleanVariable(val value: Boolean) : Value(ValueType.Boolean)  {

    override fun toJson(): JsonNode {
        return BooleanValue(value)
    }

}
