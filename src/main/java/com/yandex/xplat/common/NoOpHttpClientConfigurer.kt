/*
 * Configurer that returns the OkHttp builder it receives, without any changes.
 */
package com.yandex.xplat.common

import okhttp3.OkHttpClient

class NoOpHttpClientConfigurer : ClientBuilderConfigurer {
    override fun configure(httpBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
        return httpBuilder
    }
}
