/*
 * Converts between JsonNode trees and plain Kotlin values (Long, Double, String, Boolean, null,
 * List, Map), recursing through arrays and objects. toJava dispatches on the node's kind and casts
 * to the matching node class; fromJava dispatches on the runtime type of the value.
 * MoshiJsonSerializer sits between the two: serialize goes from node to Kotlin value to text, and
 * parse goes from text to Kotlin value to node. The directions are not exact inverses: an Int
 * comes back as a Long, and any type outside the handled list goes to fail.
 */
package com.yandex.xplat.common

object JsonValueConverter {
    private fun jsonArrayToList(array: JsonArray): List<Any?> {
        return array.items.map { toJava(it) }
    }

    /**
     * Keys are kept as they are; only the values are converted, each one recursively.
     */
    private fun jsonObjectToMap(map: JsonObject): Map<String, Any?> {
        return map.map.mapValues { toJava(it.value) }
    }

    private fun listToJsonArray(array: List<*>): JsonArray {
        val jsonArray = JsonArray()
        for (e in array) {
            jsonArray.add(fromJava(e))
        }
        return jsonArray
    }

    /**
     * Every key is cast to String, so a map with a non-String key throws ClassCastException at
     * that key.
     */
    private fun mapToJsonObject(map: Map<*, *>): JsonObject {
        val jsonObject = JsonObject();
        for (entry in map) {
            jsonObject.put(entry.key as String, fromJava(entry.value))
        }
        return jsonObject
    }

    /**
     * Each branch's cast relies on the node's kind matching its class, for example a node of kind
     * integer must be a JsonInteger, or the cast throws ClassCastException. The when has no else,
     * so a new JsonValueType value needs a branch here.
     */
    fun toJava(item: JsonNode): Any? {
        return when (item.kind) {
            JsonValueType.integer -> {
                unwrapLong(item as JsonInteger)
            }
            JsonValueType.double -> {
                unwrapDouble(item as JsonNumber)
            }
            JsonValueType.string -> {
                unwrapString(item as JsonStringValue)
            }
            JsonValueType.boolean -> {
                unwrapBoolean(item as BooleanValue)
            }
            JsonValueType.nullItem -> {
                unwrapNull()
            }
            JsonValueType.array -> {
                jsonArrayToList(item as JsonArray)
            }
            JsonValueType.map -> {
                jsonObjectToMap(item as JsonObject)
            }
        }
    }

    /**
     * Branch order matters: null is tested first, so the is-checks only see non-null values.
     * Example: listOf(1, "a", null) becomes a JsonArray holding a JsonInteger from 1L, a
     * JsonStringValue "a" and a JsonNullItem. Float, Short and Byte match no branch and reach
     * fail.
     */
    fun fromJava(item: Any?): JsonNode {
        return when (item) {
            null -> {
                wrapNull()
            }
            is Int -> {
                // Int is widened, so Int and Long share one integer node; toJava later returns the
                // value as a Long, not an Int.
                wrapLong(item.toLong())
            }
            is Long -> {
                wrapLong(item)
            }
            is Double -> {
                wrapDouble(item)
            }
            is String -> {
                wrapString(item)
            }
            is Boolean -> {
                wrapBoolean(item)
            }
            is List<*> -> {
                listToJsonArray(item)
            }
            is Map<*, *> -> {
                mapToJsonObject(item)
            }
            else -> {
                fail("Unknown type of JSON value: ${item}")
            }
        }
    }

    private fun unwrapDouble(number: JsonNumber): Double {
        return number.value
    }

    private fun unwrapLong(integer: JsonInteger): Long {
        return integer.toLong()
    }

    private fun unwrapString(string: JsonStringValue): String? {
        return string.value
    }

    /**
     * The return type is Nothing?, so the nullItem branch of toJava yields plain null.
     */
    private fun unwrapNull(): Nothing? {
        return null
    }

    private fun unwrapBoolean(bool: BooleanValue): Boolean {
        return bool.value
    }

    private fun wrapBoolean(bool: Boolean): BooleanValue {
        return BooleanValue(bool)
    }

    private fun wrapDouble(value: Double): JsonNumber {
        return JsonNumber(value)
    }

    private fun wrapLong(l: Long): JsonInteger {
        return JsonInteger.fromLong(l)
    }

    private fun wrapNull(): JsonNullItem {
        return JsonNullItem()
    }

    private fun wrapString(string: String): JsonStringValue {
        return JsonStringValue(string)
    }
}
