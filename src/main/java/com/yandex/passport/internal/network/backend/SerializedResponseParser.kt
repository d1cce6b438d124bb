/*
 * Reads an OkHttp response body as text and decodes it into an ApiResult using the shared
 * NetworkJson settings. A status-aware serializer, built from the success and error payload
 * serializers, chooses which of the two payloads to decode.
 */
package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.common.network.StatusResultSerializer
import com.yandex.passport.common.network.readString
import java.io.IOException
import kotlinx.serialization.KSerializer
import okhttp3.Response

/**
 * A [ResponseTransformer] that parses JSON response body
 */
internal class SerializedResponseParser<T, E> (
    private val responseSerializer: KSerializer<T>,
    private val errorDataSerializer: KSerializer<E>
) : ResponseTransformer<T, E> {
    @Throws(IOException::class)
    override fun parseResponse(response: Response): ApiResult<T, E> {
        val bodyString = response.readString()
        val serializer = StatusResultSerializer(
            dataSerializer = responseSerializer,
            errorDataSerializer = errorDataSerializer
        )
        // Malformed JSON makes decodeFromString throw rather than return a Failure result.
        return NetworkJson.json.decodeFromString(serializer, bodyString)
    }
}
