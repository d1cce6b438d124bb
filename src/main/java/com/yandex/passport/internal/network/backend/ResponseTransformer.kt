package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.internal.network.exception.NotModifiedException
import java.io.IOException
import kotlinx.serialization.KSerializer
import okhttp3.Response

/**
 * Converts to real objects a raw response, received from network.
 * @param [T] expected response type.
 * @see [ResultTransformer], [BaseBackendRequest].
 */
fun interface ResponseTransformer<T, E> {

    /**
     * Validates and converts a raw response from backend to specific result.
     *
     * @throws IOException error during the reading from the [response] body.
     * @throws NotModifiedException if the [response] is not modified.
     */
    @Throws(NotModifiedException::class, IOException::class)
    fun parseResponse(response: Response): ApiResult<T, E>


    companion object {

        // Error bodies are parsed as DefaultErrorResponse.
        fun <T> forResponse(
            responseSerializer: KSerializer<T>,
        ): ResponseTransformer<T, DefaultErrorResponse> {
            return SerializedResponseParser(responseSerializer, DefaultErrorResponse.serializer())
        }

        // Use this when the backend returns an error body with its own structure.
        fun <T, E> forResponseAndError(
            responseSerializer: KSerializer<T>,
            errorDataSerializer: KSerializer<E>,
        ): ResponseTransformer<T, E> {
            return SerializedResponseParser(responseSerializer, errorDataSerializer)
        }
    }
}
