/*
 * A mutable JSON object node over a string-keyed map, with typed getters and chainable put
 * methods. The plain getters return null when the key is missing or when the stored node has a
 * different kind. getDouble and getInt instead pass any present node to JsonConversions. The
 * Required getters hand that nullable result, along with a JSONParsingError from queryError, to
 * NullChecks.orThrow. The OrDefault getters substitute the caller's value. Every put overwrites an
 * existing key and returns this.
 */
package com.yandex.xplat.common

open class JsonObject(open val map: MutableMap<String, JsonNode> = mutableMapOf<String, JsonNode>()) : JsonNode(JsonValueType.map) {
    /**
     * Returns the stored JsonArray's items property itself rather than a new list. With the
     * default JsonArray, changes made through the result show up in this object.
     */
    open fun getArray(key: String): List<JsonNode>? {
        val node: JsonNode? = map[key]
        // A key that holds a node of another kind gives null, the same as a missing key.
        if (node != null && node.kind == JsonValueType.array) {
            return (node as JsonArray).items
        } else {
            return null
        }
    }

    open fun getBoolean(key: String): Boolean? {
        val node: JsonNode? = map[key]
        if (node != null && node.kind == JsonValueType.boolean) {
            return (node as BooleanValue).value
        } else {
            return null
        }
    }

    open fun getDouble(key: String): Double? {
        val node: JsonNode? = map[key]
        if (node != null) {
            return JsonConversions.toDouble(node)
        } else {
            return null
        }
    }

    open fun getInt(key: String): Int? {
        val node: JsonNode? = map[key]
        if (node != null) {
            return JsonConversions.toInt(node)
        } else {
            return null
        }
    }

    /**
     * Returns the nested object's map directly, so writes to it change the nested node in place.
     */
    open fun getObject(key: String): MutableMap<String, JsonNode>? {
        val node: JsonNode? = map[key]
        if (node != null && node.kind == JsonValueType.map) {
            return (node as JsonObject).map
        } else {
            return null
        }
    }

    open fun getString(key: String): String? {
        val node: JsonNode? = map[key]
        if (node != null && node.kind == JsonValueType.string) {
            return (node as JsonStringValue).value
        } else {
            return null
        }
    }

    open fun putString(key: String, value: String): JsonObject {
        map[key] = JsonStringValue(value)
        return this
    }

    /**
     * A null value leaves any existing entry for the key untouched rather than removing it.
     */
    open fun putStringIfNotNull(key: String, value: String?): JsonObject {
        if (value != null) {
            putString(key, value)
        }
        return this
    }

    open fun getArrayRequired(key: String): List<JsonNode> {
        // The JSONParsingError argument is built on every call, even when the key is present.
        return NullChecks.orThrow(this.getArray(key), JSONParsingError.Companion.queryError(this, key, JsonValueType.array))
    }

    open fun getBooleanRequired(key: String): Boolean {
        return NullChecks.orThrow(this.getBoolean(key), JSONParsingError.Companion.queryError(this, key, JsonValueType.boolean))
    }

    /**
     * The error names the integer kind, while getInt accepts whatever JsonConversions.toInt
     * accepts.
     */
    open fun getIntRequired(key: String): Int {
        return NullChecks.orThrow(this.getInt(key), JSONParsingError.Companion.queryError(this, key, JsonValueType.integer))
    }

    open fun getObjectRequired(key: String): MutableMap<String, JsonNode> {
        return NullChecks.orThrow(this.getObject(key), JSONParsingError.Companion.queryError(this, key, JsonValueType.map))
    }

    open fun getStringRequired(key: String): String {
        return NullChecks.orThrow(this.getString(key), JSONParsingError.Companion.queryError(this, key, JsonValueType.string))
    }

    open operator fun get(key: String): JsonNode? {
        return map[key]
    }

    /**
     * The default is also returned when the key holds a non-array node. For example, {"a": "x"}
     * with default [] gives [].
     */
    open fun getArrayOrDefault(key: String, value: List<JsonNode>): List<JsonNode> {
        val array = this.getArray(key)
        if (array != null) {
            return array
        } else {
            return value
        }
    }

    open fun getBooleanOrDefault(key: String, value: Boolean): Boolean {
        val b = this.getBoolean(key)
        if (b != null) {
            return b
        } else {
            return value
        }
    }

    open fun getStringOrDefault(key: String, value: String): String {
        val string = this.getString(key)
        if (string != null) {
            return string
        } else {
            return value
        }
    }

    open fun put(key: String, value: JsonNode): JsonObject {
        map[key] = value
        return this
    }

    open fun putBoolean(key: String, value: Boolean): JsonObject {
        map[key] = BooleanValue(value)
        return this
    }

    /**
     * Stores a JsonNumber, which is always tagged double. Use putInt or putLong to get an
     * integer-tagged node.
     */
    open fun putDouble(key: String, value: Double): JsonObject {
        map[key] = JsonNumber(value)
        return this
    }

    open fun putDoubleIfNotNull(key: String, value: Double?): JsonObject {
        if (value != null) {
            putDouble(key, value)
        }
        return this
    }

    open fun putInt(key: String, value: Int): JsonObject {
        map[key] = JsonInteger.fromInt(value)
        return this
    }

    open fun putIntIfNotNull(key: String, value: Int?): JsonObject {
        if (value != null) {
            putInt(key, value)
        }
        return this
    }

    open fun putLong(key: String, value: Long): JsonObject {
        map[key] = JsonInteger.fromLong(value)
        return this
    }

    open fun putLongIfNotNull(key: String, value: Long?): JsonObject {
        if (value != null) {
            putLong(key, value)
        }
        return this
    }
}
