/*
 * Implements JsonSerializer with Moshi, passing data through the plain Kotlin values of
 * JsonValueConverter. parse picks a Map or List adapter from the first non-blank character, reads
 * the text, and converts the result into a JsonNode. serialize accepts only map and array nodes,
 * converts them into Kotlin collections and writes them with toJsonString. Failures come back as a
 * Result3 that holds a JSONSerializerError.
 */
package com.yandex.xplat.common

import com.squareup.moshi.Moshi

class MoshiJsonSerializer : JsonSerializer {
    private val moshi: Moshi = Moshi.Builder().build()

    // lists and maps keep their null values through serializeNulls
    private fun toJsonString(item: Any?): String = when (item) {
        null         -> "null"
        is Int       -> moshi.adapter(Int::class.java).toJson(item)
        is Long      -> moshi.adapter(Long::class.java).toJson(item)
        is Double    -> moshi.adapter(Double::class.java).toJson(item)
        is String    -> moshi.adapter(String::class.java).toJson(item)
        is Boolean   -> moshi.adapter(Boolean::class.java).toJson(item)
        is List<*>   -> moshi.adapter(List::class.java).serializeNulls().toJson(item)
        is Map<*, *> -> moshi.adapter(Map::class.java).serializeNulls().toJson(item)
        else         -> fail("Unknown object type to serialize: ${item.javaClass.simpleName}")
    }

    /**
     * Any text that does not start with { is read as an array, so a top-level scalar such as 5
     * fails in the List adapter and lands in the catch. Moshi's untyped adapters read every number
     * as a Double, so parsed numbers become JsonNumber and never JsonInteger.
     */
    override fun parse(item: String): Result3<JsonNode> {
        return try {
            // object - from Java Map or from Java List
            val obj = when (item.isObjectRepresentation()) {
                true -> moshi.adapter(Map::class.java).fromJson(item)?.let { JsonValueConverter.fromJava(it) }
                else -> moshi.adapter(List::class.java).fromJson(item)?.let{ JsonValueConverter.fromJava(it) }
            }
            // fromJson yields null for the literal text null, and that case becomes a
            // deserializeError without any exception.
            obj?.let {
                Result3<JsonNode>(it, null)
            } ?: Result3(null, JSONSerializerError.deserializeError(item))
        } catch (ex: Throwable) {
            Result3(null, JSONSerializerError.deserializeError(item, ex))
        }
    }

    override fun serialize(item: JsonNode): Result3<String> =
            when (item.kind) {
                JsonValueType.map,
                JsonValueType.array -> {
                    try {
                        Result3<String>(toJsonString(JsonValueConverter.toJava(item)), null)
                    } catch (ex: Throwable) {
                        Result3<String>(null, JSONSerializerError.serializeError(ex))
                    }
                }
                else -> Result3<String>(null, JSONSerializerError.kindError(item.kind))
            }
}
