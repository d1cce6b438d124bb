/*
 * A mutable JSON array node. add and addString append to items and return the same instance, so
 * calls can be chained.
 */
package com.yandex.xplat.common

open class JsonArray(open val items: MutableList<JsonNode> = mutableListOf()) : JsonNode(JsonValueType.array) {
    open fun add(value: JsonNode): JsonArray {
        items.add(value)
        return this
    }

    open fun addString(value: String): JsonArray {
        items.add(JsonStringValue(value))
        return this
    }
}
