/*
 * Hook that receives an OkHttp client builder so callers can adjust its settings.
 */
package com.yandex.xplat.common

import okhttp3.OkHttpClient

interface HttpClientPatcher {
    fun patch(builder: OkHttpClient.Builder)
}
