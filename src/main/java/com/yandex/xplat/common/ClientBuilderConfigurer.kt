/*
 * Adjusts an OkHttp client builder and returns the builder to use next.
 */
package com.yandex.xplat.common

import okhttp3.OkHttpClient

interface ClientBuilderConfigurer {
    fun configure(httpBuilder: OkHttpClient.Builder): OkHttpClient.Builder
}
