/*
 * Wraps a data serializer so ApiResult.Success is read and written as the bare payload, with the
 * payload's own descriptor. The status and error selectors pair it with FailureSerializer.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class SuccessSerializer<T>(private val dataSerializer: KSerializer<T>) : KSerializer<ApiResult.Success<T>> {
    override val descriptor: SerialDescriptor =
        dataSerializer.descriptor

    override fun deserialize(decoder: Decoder): ApiResult.Success<T> {
        val data = dataSerializer.deserialize(decoder)
        return ApiResult.Success(data)
    }

    override fun serialize(encoder: Encoder, value: ApiResult.Success<T>) {
        return dataSerializer.serialize(encoder, value.response)
    }
}
