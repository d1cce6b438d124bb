package miterel

import com.yandex.xplat.common.JsonInteger
import com.yandex.xplat.common.JsonNode

class IntValue(val value: Int): Value(ValueType.Int) {
    /**
     * Writes a JSON integer; its type tag is ValueType.Int.
     */
    override fun toJson(): JsonNode = JsonInteger.fromInt(value)
}
