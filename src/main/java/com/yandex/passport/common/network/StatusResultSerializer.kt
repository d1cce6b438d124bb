/*
 * Decodes JSON into ApiResult by its status field: "ok" or "success" give Success and "error"
 * gives Failure, each decoded from the same whole object.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlin.reflect.KClass
import kotlinx.serialization.json.jsonPrimitive

class StatusResultSerializer<T, E>(
    private val dataSerializer: KSerializer<T>,
    private val errorDataSerializer: KSerializer<E>
) : JsonContentPolymorphicSerializer<ApiResult<T, E>>(ApiResult::class as KClass<ApiResult<T, E>>) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ApiResult<T, E>> {
        val error = element.jsonObject["status"]
        // A missing status, a non-primitive status or any other value throws, so an unrecognised
        // shape never becomes a result.
        return when (error?.jsonPrimitive?.content) {
            "ok", "success" -> {
                SuccessSerializer<T>(dataSerializer)
            }
            "error" -> {
                FailureSerializer<E>(errorDataSerializer)
            }
            else -> throw Exception("Unknown Module: key 'type' not found or does not matches any module type")
        }
    }
}
