package com.yandex.xplat.common

/**
 * perform yields a parsed JSON body, while performRaw yields the whole HttpResponse.
 */
interface NetworkClient {
    fun perform(request: HttpRequest): TaskResult<JsonNode>
    fun performRaw(request: HttpRequest): TaskResult<HttpResponse>
}
