/*
 * Appends extra query parameters to user-segment requests on the search host and passes every
 * other request through unchanged. A request qualifies only if its full URL starts with the
 * current environment's searchUrl, its encoded path contains "user_segments", and the provider
 * returns a non-empty map.
 */
package com.zennolix.android.model.calibrator

import app.endpoints.EndpointsRepository
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class QueriesParamsInterceptor(
    private val endpointsRepository: EndpointsRepository,
    getQueriesParams: () -> Map<String, String>
) : Interceptor {

    private val queriesParamsProvider = getQueriesParams
    private fun addQueryParams(
        request: Request,
        queriesParams: () -> Map<String, String>
    ): Request {
        val requestUrlBuilder = request.url.newBuilder()
        // Parameters are appended, so a key already in the URL appears twice. The provider is
        // called again here, after shouldAddSegments has already called it once.
        queriesParams.invoke().forEach { (key, value) ->
            requestUrlBuilder.addQueryParameter(key, value)
        }
        return request.newBuilder().url(requestUrlBuilder.build()).build()
    }

    private fun shouldAddSegments(
        request: Request,
        queriesParams: () -> Map<String, String>
    ): Boolean =
        request.url.toString().startsWith(endpointsRepository.currentEnvironment.searchUrl)
                && request.url.encodedPath.contains("user_segments")
                && queriesParams.invoke().isNotEmpty()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val updatedRequest =
            if (shouldAddSegments(request, queriesParamsProvider)) addQueryParams(
                request,
                queriesParamsProvider
            )
            else request
        return chain.proceed(updatedRequest)
    }

    companion object
}
