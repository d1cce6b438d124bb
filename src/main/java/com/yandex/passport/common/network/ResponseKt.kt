package com.yandex.passport.common.network

import java.io.IOException

@Throws(IOException::class)
inline fun com.yandex.passport.common.network.Response.readString(): String = use {
    body?.string()
} ?: throw IOException("empty response body")
