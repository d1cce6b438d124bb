/*
 * Maps an Environment to the base URL of each remote service, so that callers never build service
 * hosts themselves.
 */
package com.yandex.passport.internal.network

import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.Environment

interface BaseUrlDispatcher {

    fun backendUrl(environment: Environment): Url

    fun appLinkUrl(environment: Environment, clientId: String): Url

    fun webAmUrl(environment: Environment): Url

    /**
     * The tld parameter defaults to null, which leaves the choice of domain to the implementation.
     */
    fun frontendUrl(environment: Environment, tld: String? = null): Url

    fun socialUrl(environment: Environment): Url

    fun closeWebViewUrl(environment: Environment): Url

    fun yandexUrl(): Url
}
