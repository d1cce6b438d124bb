/*
 * Version-typed Value serialized as a JSON string holding the raw version text.
 */
package miterel

import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.JsonStringValue

class VersionVariable (
    val value: VersionValue
) : Value(ValueType.Version) {

    override fun toJson(): JsonNode {
        return JsonStringValue(value.value)
    }

}
