/*
 * Array-typed Value holding strings; toJson writes each item as a JSON string, in list order.
 */
package miterel

import com.yandex.xplat.common.JsonArray
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.JsonStringValue

class ArrayValue(val items: List<String>): Value(ValueType.Array) {
    override fun toJson(): JsonNode =
        JsonArray(items.mapTo(mutableListOf<JsonNode>()) { JsonStringValue(it) })
}
