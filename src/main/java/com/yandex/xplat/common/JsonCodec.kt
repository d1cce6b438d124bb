/*
 * Thin wrapper that hands parsing and serialization to the injected JsonSerializer; open methods
 * let subclasses override either step.
 */
package com.yandex.xplat.common

open class JsonCodec(private val serializer: JsonSerializer) {
    open fun parse(contents: String): Result3<JsonNode> {
        return serializer.parse(contents)
    }

    open fun serialize(item: JsonNode): Result3<String> {
        return serializer.serialize(item)
    }
}
