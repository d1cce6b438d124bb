/*
 * Defines one asynchronous step that may rewrite an outgoing HTTP request.
 */
package com.yandex.xplat.common

interface AsyncRequestInterceptor {
    fun intercept(originalRequest: HttpRequest): Promise<HttpRequest>
}
