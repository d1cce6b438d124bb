package com.yandex.xplat.common

/**
 * perform yields a parsed JSON body, while performRaw yields the whole NetworkResponse.
 */
interface NetworkClient {
    fun perform(request: HttpRequest): Promise<JsonNode>
    fun performRaw(request: HttpRequest): Promise<NetworkResponse>
}
