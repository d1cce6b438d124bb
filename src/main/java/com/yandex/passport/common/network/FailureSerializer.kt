/*
 * Wraps an error-body serializer so ApiResult.Failure is read and written as the bare error body,
 * with no wrapper object. It reuses the inner descriptor, so the JSON shape is the error type's
 * own.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class FailureSerializer<E>(private val errorDataSerializer: KSerializer<E>) : KSerializer<ApiResult.Failure<E>> {
    override val descriptor: SerialDescriptor =
        errorDataSerializer.descriptor

    override fun deserialize(decoder: Decoder): ApiResult.Failure<E> {
        val error = errorDataSerializer.deserialize(decoder)
        return ApiResult.Failure(error)
    }

    override fun serialize(encoder: Encoder, value: ApiResult.Failure<E>) {
        return errorDataSerializer.serialize(encoder, value.errorResponse)
    }
}
