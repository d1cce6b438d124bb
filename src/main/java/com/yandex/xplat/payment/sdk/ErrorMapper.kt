/*
 * Converts error bodies, response bodies or existing errors into NetworkServiceError; the two body
 * mappers may return null.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonNode

interface ErrorMapper {
    fun mapErrorBody(errorBody: JsonNode): NetworkServiceError?
    fun mapBody(body: JsonNode): NetworkServiceError?
    fun mapError(error: NetworkServiceError): NetworkServiceError
}
