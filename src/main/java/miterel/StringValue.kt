package miterel

import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.JsonStringValue

class StringValue(val value: String): Value(VT.String_) {
    /**
     * Writes a plain JSON string; its type tag is VT.String_.
     */
    override fun toJson(): JsonNode = JsonStringValue(value)
}
