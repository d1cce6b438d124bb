/*
 * Evaluates has: an array of strings tests membership, and a map tests for a key; any other
 * pairing of types throws IncompatibleTypesError.
 */
package miterel

import com.yandex.xplat.common.has
import com.yandex.xplat.xflags.IncompatibleTypesError

internal class HasEvaluator: BinaryOperator {
    override fun apply(variable1: Value, variable2: Value): Value {
        // The right operand must be a String; for example, ["a","b"] has "a" gives true, and
        // ["a","b"] has "c" gives false.
        if (variable1.type == ValueType.Array && variable2.type == ValueType.String) {
            val array = variable1.asArray()
            val item = variable2.asString()
            return Value.ofBoolean(array.contains(item))
        } else if (variable1.type == ValueType.Map && variable2.type == ValueType.String) {
            val map = variable1.asMap()
            val item = variable2.asString()
            return Value.ofBoolean(map.has(item))
        } else {
            throw IncompatibleTypesError(variable1.type, variable2.type)
        }
    }

}
