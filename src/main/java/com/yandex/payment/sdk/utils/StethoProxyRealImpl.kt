/*
 * Implements HttpClientPatcher with empty bodies, so patch leaves the OkHttp builder as is, and
 * init and initStetho do nothing.
 */
package com.yandex.payment.sdk.utils

import android.content.Context
import com.yandex.xplat.common.HttpClientPatcher
import okhttp3.OkHttpClient

internal class StethoProxyRealImpl : HttpClientPatcher {

    // No-op: the client is left unchanged
    override fun patch(clientBuilder: OkHttpClient.Builder) {
    }

    fun init() {
    }

    companion object {
        var instance: HttpClientPatcher? = null

        fun initStetho(context: Context) {
        }
    }
}
