package com.yandex.xplat.common

/**
 * JSON node for strings
 */
open class JsonStringValue(val value: String) : JsonNode(JsonValueType.string) {
    /**
     * Read-only view of the wrapped value, which is never null.
     */
    val string: String
        get() = value
}
