/*
 * Reads body text, closing the response; a missing body throws IOException.
 */
package com.yandex.passport.common.network

import java.io.IOException

@Throws(IOException::class)
inline fun okhttp3.Response.readString(): String = use {
    body?.string()
} ?: throw IOException("empty response body")
