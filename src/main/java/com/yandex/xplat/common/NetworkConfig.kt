/*
 * Holds the settings for an OkHttp network client; only logging and the SSL configurer lack
 * defaults.
 */
package com.yandex.xplat.common

import okhttp3.Dns
import okhttp3.Interceptor

data class NetworkConfig(
    val isConsoleLoggingEnabled: Boolean,
    val sslContextCreator: ClientBuilderConfigurer?,
    val interceptors: List<Interceptor> = listOf(),
    val stethoProxy: HttpClientPatcher? = null,
    val dns: Dns? = null
)
