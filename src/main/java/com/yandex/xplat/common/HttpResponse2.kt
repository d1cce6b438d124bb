/*
 * Holds a network response as given; isSuccessful reports the passed flag rather than deriving it
 * from the status code.
 */
package com.yandex.xplat.common

class HttpResponse2(
        private val statusCode: Int,
        private val headers: Map<String, String>,
        private val successful: Boolean,
        private val responseBody: ResponseBody?
) : NetworkResponse {
    override fun statusCode() = statusCode

    override fun body() = responseBody

    override fun isSuccessful() = successful
}
