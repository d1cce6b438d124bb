/*
 * Looks up a string key in a map value and returns the entry as a string value.
 */
package miterel

import com.yandex.xplat.common.identity
import com.yandex.xplat.xflags.IncompatibleTypesError

open class OfEvaluator : BinaryOperator {
    override fun apply(variable1: Value, variable2: Value): Value {
        // Only a string on the left and a map on the right are accepted; any other pairing throws.
        if (variable1.type != ValueType.String || variable2.type != ValueType.Map) {
            throw IncompatibleTypesError(variable1.type, variable2.type)
        }
        val result = variable2.asMap()[variable1.rawValue()]
        // A key not found in the map gives an empty string value instead of an error.
        return Value.ofString(identity(result) ?: "")
    }
}
