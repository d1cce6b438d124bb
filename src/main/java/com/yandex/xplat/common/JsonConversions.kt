package com.yandex.xplat.common

import com.squareup.moshi.Moshi

object JsonConversions {
    private val anyAdapter = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()

    /**
     * Runs parser on item; a YSError becomes deserializeError and any other throwable unknownError.
     */
    fun <T> decodeJSONItem(item: JsonNode, parser: (JsonNode) -> T): Result3<T> {
        return try {
            ResultFactory.success(parser(item))
        } catch (e: YSError) {
            ResultFactory.failure(JSONParsingError.deserializeError(item, e))
        } catch (e: Throwable) {
            ResultFactory.failure(JSONParsingError.unknownError(item, e))
        }
    }

    /**
     * JSON text of any node, scalars included.
     */
    fun toJsonString(item: JsonNode): String = anyAdapter.toJson(JsonValueConverter.toJava(item))

    fun kindName(kind: JsonValueType): String = when (kind) {
        JsonValueType.integer -> "int"
        JsonValueType.double -> "double"
        JsonValueType.string -> "string"
        JsonValueType.boolean -> "boolean"
        JsonValueType.nullItem -> "null"
        JsonValueType.map -> "map"
        JsonValueType.array -> "array"
    }

    /**
     * Numbers of either kind convert; any other node gives null.
     */
    fun toInt(item: JsonNode): Int? = when (item.kind) {
        JsonValueType.integer -> (item as JsonInteger).toInt()
        JsonValueType.double -> doubleToInt((item as JsonNumber).value)
        else -> null
    }

    fun toDouble(item: JsonNode): Double? = when (item.kind) {
        JsonValueType.integer -> longToDouble((item as JsonInteger).toLong())
        JsonValueType.double -> (item as JsonNumber).value
        else -> null
    }
}
