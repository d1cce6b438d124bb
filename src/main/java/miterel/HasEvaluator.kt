package miterel

import com.yandex.xplat.common.containsKey
import com.yandex.xplat.xflags.IncompatibleTypesError

internal class HasEvaluator: BinaryOperator {
    /**
     * The container (string array or map) must be on the left and the string on the right; any
     * other type pair throws IncompatibleTypesError.
     */
    override fun apply(variable1: Value, variable2: Value): Value {
        if (variable1.type() == VT.Array && variable2.type() == VT.String_) {
            val array = variable1.asArray()
            val item = variable2.asString()
            return Value.ofBoolean(array.contains(item))
        } else if (variable1.type() == VT.Map && variable2.type() == VT.String_) {
            val map = variable1.asMap()
            val item = variable2.asString()
            // Only map keys are matched, never values.
            return Value.ofBoolean(containsKey(map, item))
        } else {
            throw IncompatibleTypesError(variable1.type(), variable2.type())
        }
    }

}
