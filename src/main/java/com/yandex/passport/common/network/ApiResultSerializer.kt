/*
 * Decodes JSON into ApiResult by first looking at one key, then handing the same whole element to
 * the success or failure serializer.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlin.reflect.KClass

/**
 * Picks the failure serializer when the object has an "error" key, otherwise the success one.
 */
class ApiResultSerializer<T, E>(
    private val dataSerializer: KSerializer<T>,
    private val errorDataSerializer: KSerializer<E>
) : JsonContentPolymorphicSerializer<ApiResult<T, E>>(ApiResult::class as KClass<ApiResult<T, E>>) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ApiResult<T, E>> {
        // jsonObject throws if the element is not a JSON object, and an "error" key present with a
        // JSON null value still selects failure.
        val error = element.jsonObject["error"]
        return if (error == null) {
            SuccessSerializer<T>(dataSerializer)
        } else {
            FailureSerializer<E>(errorDataSerializer)
        }
    }
}
