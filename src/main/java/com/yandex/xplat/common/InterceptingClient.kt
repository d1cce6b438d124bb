/*
 * Wraps a NetworkClient so each request passes through a list of asynchronous interceptors before
 * reaching the delegate. Interceptors run in list order, each receiving the previous one's output,
 * and both perform and performRaw share this chain.
 */
package com.yandex.xplat.common

open class InterceptingClient(private val delegate: NetworkClient, private val interceptors: List<AsyncRequestInterceptor>) : NetworkClient {
    // Chains the interceptors one after another, starting from the original request
    private fun applyInterceptors(originalRequest: HttpRequest): Promise<HttpRequest> {
        // With no interceptors, the seed promise hands the original request unchanged to the
        // delegate.
        return ListUtils.reduce(interceptors, { res: Promise<HttpRequest>, interceptor: AsyncRequestInterceptor ->
            res.flatMap { request -> interceptor.intercept(request) }
        },
            AsyncResults.success<HttpRequest>(originalRequest))
    }

    override fun perform(request: HttpRequest): Promise<JsonNode> {
        return applyInterceptors(request).flatMap { delegate.perform(it) }
    }

    override fun performRaw(request: HttpRequest): Promise<NetworkResponse> {
        return applyInterceptors(request).flatMap { delegate.performRaw(it) }
    }
}
