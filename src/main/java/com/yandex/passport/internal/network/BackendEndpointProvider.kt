/*
 * Wraps the backend URL that the given BaseUrlDispatcher picks for an environment in an ApiConfig;
 * subclasses may replace backendEndpoint.
 */
package com.yandex.passport.internal.network

import com.yandex.passport.common.network.ApiConfig
import com.yandex.passport.internal.Environment

open class BackendEndpointProvider(
    private val baseUrlDispatcher: BaseUrlDispatcher,
) {
    open fun backendEndpoint(environment: Environment): ApiConfig {
        val backendUrl = baseUrlDispatcher.backendUrl(environment)
        return ApiConfig(backendUrl.urlString)
    }
}
