/*
 * Builds request params from a JSON object by encoding kind: url uses a form factory given the
 * method, json a JSON factory.
 */
package com.yandex.xplat.common

val bodylessMethods: Set<String> = setOf(
    "GET", "HEAD", "DELETE"
)

fun createBody(
    jsonSerializer: JsonSerializer, encoding: KindProvider, method: HttpMethod, params: JsonObject
): RequestParams {
    return when (encoding.kind) {
        RequestEncoding.url -> RequestFactory.FormRequestFactory(method, jsonSerializer).build(params)
        RequestEncoding.json -> RequestFactory.JsonRequestFactory(jsonSerializer).build(params)
    }
}
