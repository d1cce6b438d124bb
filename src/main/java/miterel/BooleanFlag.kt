/*
 * Boolean flag that writes its value as a JSON boolean and reads back only JSON boolean nodes.
 */
package miterel

import com.yandex.xplat.common.BooleanValue
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.JsonValueType

class BooleanFlag(
    name: String,
    defaultValue: Boolean
) : Flag<Boolean>(name, defaultValue) {
    override fun serialize(value: Boolean): JsonNode {
        return BooleanValue(value)
    }

    override fun parse(json: JsonNode): Boolean? {
        // Other node kinds give null instead of a failed cast.
        return if (json.kind === JsonValueType.boolean) (json as BooleanValue).value else null
    }
}
