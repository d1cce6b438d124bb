package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.HttpRequest
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.JsonSerializer
import com.yandex.xplat.common.NetworkClient
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Result3
import com.yandex.xplat.common.YSError

/**
 * Sends a backend request and turns the answer into a typed value or a NetworkServiceError. The
 * backend's own error mapper reads error bodies, flags failed statuses in ordinary bodies and
 * tags every error with the backend that caused it.
 */
class NetworkService(
    private val network: NetworkClient,
    private val serializer: JsonSerializer,
    private val errorHandler: ErrorMapper
) {
    fun <T : Any> send(request: HttpRequest, parse: (JsonNode) -> Result3<T>): Promise<T> =
        network.performRaw(request).recoverWith { error ->
            AsyncResults.rejected(NetworkServiceError.transportFailure(error))
        }.flatMap { response ->
            val text = response.body()?.asString()
            val json = text?.let { serializer.parse(it) }
            when {
                json == null -> fail(NetworkServiceError.noPayload())
                json.isError() -> fail(
                    if (response.isSuccessful()) NetworkServiceError.deserializationFailure(json.getError())
                    else NetworkServiceError.badStatus(response.statusCode(), text)
                )
                !response.isSuccessful() -> fail(
                    errorHandler.mapErrorBody(json.getValue())
                        ?: NetworkServiceError.badStatus(response.statusCode(), text)
                )
                else -> {
                    val bodyError = errorHandler.mapBody(json.getValue())
                    val result = parse(json.getValue())
                    when {
                        bodyError != null -> fail(bodyError)
                        result.isError() -> fail(NetworkServiceError.parseFailure(json.getValue(), result.getError()))
                        else -> AsyncResults.resolved(result.getValue())
                    }
                }
            }
        }.recoverWith { error ->
            val serviceError = error as? NetworkServiceError ?: NetworkServiceError.transportFailure(error)
            AsyncResults.rejected(errorHandler.mapError(serviceError))
        }

    private fun <T> fail(error: YSError): Promise<T> = AsyncResults.rejected(error)
}
