package miterel

import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.JsonStringValue

class StringValue(val value: String): Value(ValueType.String) {
    /**
     * Writes a plain JSON string; its type tag is ValueType.String.
     */
    override fun toJson(): JsonNode = JsonStringValue(value)
}
