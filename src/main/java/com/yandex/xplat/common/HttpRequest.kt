/*
 * Describes an HTTP request as a path, JSON query, headers and body, plus method and encoding.
 */
package com.yandex.xplat.common

interface HttpRequest {
    val path: String
    val queryParams: JsonObject
    val headers: JsonObject
    val body: JsonObject

    fun method(): HttpMethod

    fun encoding(): KindProvider
}
