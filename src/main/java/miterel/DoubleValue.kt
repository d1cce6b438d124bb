/*
 * Value holding a double, which it serializes as a JSON number.
 */
package miterel

import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.JsonNumber

open class DoubleValue(
    val value: Double
) : Value(ValueType.Double) {
    override fun toJson(): JsonNode {
        return JsonNumber(value)
    }
}
