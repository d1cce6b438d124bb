/*
 * Adds the X-Zennolix-Chercher-Area header to OkHttp requests aimed at the current environment's
 * search, mosaic or content base URLs, but only while the provider has a chercher area id. The
 * search endpoint's zoom URL is exempt, and every other request passes through unchanged.
 */
package app.location2

import app.endpoints.EndpointsRepository
import app.util.addHeaderIfAbsent
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

internal class ChercherAreaInterceptor(
    private val provider: ChercherAreaProvider,
    private val endpointsRepository: EndpointsRepository
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        val endpoints = endpointsRepository.currentEnvironment
        val chercherAreaId = provider.chercherAreaId
        // A plain prefix test on the full URL string, so any path or query under one of the three
        // bases qualifies.
        var shouldInjectHeader = chercherAreaId != null &&
            endpoints.run { listOf(searchUrl, mosaicUrl, contentUrl) }.any(url::startsWith)

        // The "zoom" URL of the search endpoint goes without the header
        if (shouldInjectHeader) {
            val mapUrl = endpoints.searchUrl.toHttpUrl().newBuilder().addPathSegment("zoom").build().toString()
            shouldInjectHeader = url != mapUrl
        }

        if (shouldInjectHeader) {
            return request
                .newBuilder()
                .addHeaderIfAbsent(request, "X-Zennolix-Chercher-Area", chercherAreaId)
                .build()
                .let(chain::proceed)
        }

        return chain.proceed(request)
    }
}
