/*
 * An OkHttp interceptor that answers a request from DiskCache, from the network, or from both. It
 * reads any stored entry and lets the cache strategy choose between a network request and a cached
 * response. It then handles the cases in order: cache only, or a 504 when nothing is usable; a
 * stale copy served while the delegate revalidates; failures or error statuses falling back to a
 * stale-if-error copy; a 304 merge; and finally storing a cacheable network response by teeing its
 * body into a cache editor. Paths that discard the stored entry close its body so its snapshot is
 * released.
 */
package app.http.cache

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.internal.EMPTY_RESPONSE
import okhttp3.internal.closeQuietly
import okhttp3.internal.connection.RouteException
import okhttp3.internal.http.HttpMethod
import okhttp3.internal.http.RealResponseBody
import okhttp3.internal.http.promisesBody
import okio.buffer

class CacheInterceptor(
    private val cache: DiskCache,
    private val revalidateDelegate: RevalidationDelegate,
    private val nowMillis: () -> Long
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestCacheControl = CacheControlReader.read(request)
        val cached = cache.get(request)
        val cachedStrategy = cached?.let { CacheStrategy.fromResponse(it) }
        val timestamp = nowMillis()
        // The resolved strategy may hold a network request, a cached response, both or neither; a
        // null network request means the call is answered without the network.
        val strategy = cache.strategy.resolveStrategy(timestamp, request, requestCacheControl, cachedStrategy)
        val networkRequest = strategy.networkRequest
        val cachedResponse = strategy.cacheResponse

        if (networkRequest == null) {
            if (cachedResponse == null) {
                // Neither the cache nor the network will be used, so the stored snapshot is
                // released here.
                cachedStrategy?.run { response.body?.closeQuietly() }
                // A synthetic 504 with an empty body; sentRequestAtMillis of -1 records that
                // nothing was sent.
                return Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .code(504)
                    .message("Unsatisfiable Request (only-if-cached)")
                    .body(EMPTY_RESPONSE)
                    .sentRequestAtMillis(-1L)
                    .receivedResponseAtMillis(timestamp)
                    .build()
            }
            // OkHttp requires an attached cacheResponse to have no body, so a body-less copy is
            // attached and the real body stays on the returned response.
            return cachedResponse.newBuilder()
                .cacheResponse(cachedResponse.body?.let { cachedResponse.newBuilder().body(null).build() } ?: cachedResponse)
                .build()
        }

        // A stale copy can be served ahead of the network only when both the usable cached
        // response and its parsed strategy exist.
        if (cachedResponse != null && cachedStrategy != null) {
            val staleResponse = cache.strategy.getStaleResponse(timestamp,
                request, requestCacheControl, cachedStrategy)
            if (staleResponse != null) {
                // Serve the stale entry and revalidate it in the background
                cache.revalidationResponse(cachedResponse)?.let {
                    // If revalidationResponse yields null, no background revalidation is started.
                    revalidateDelegate.revalidate(it, networkRequest)
                }
                return staleResponse.newBuilder()
                    .cacheResponse(staleResponse.body
                        ?.let { staleResponse.newBuilder().body(null).build() } ?: staleResponse)
                    .build()
            }
        }

        var networkResponse: Response
        try {
             networkResponse = chain.proceed(networkRequest)
        } catch (e: Throwable) {
            // Only route and I/O failures qualify for stale-if-error; null is passed because no
            // network response arrived.
            if (cachedStrategy != null && (e is RouteException || e is IOException)) {
                val fallbackResponse = cache.strategy.staleIfError(timestamp, request, null,
                    requestCacheControl, cachedStrategy)
                if (fallbackResponse != null) {
                    return fallbackResponse.newBuilder()
                        .cacheResponse(fallbackResponse.body
                            ?.let { fallbackResponse.newBuilder().body(null).build() } ?: fallbackResponse)
                        .build()
                }
                // When no fallback applies, the stored body is closed before the exception is
                // rethrown; other throwables propagate without closing it.
                cachedStrategy.response.body?.closeQuietly()
            }
            throw e
        }

        // A non-2xx network response may still be replaced by the cached entry, and the unused
        // network body is then closed.
        if (cachedStrategy != null && !networkResponse.isSuccessful) {
            val fallbackResponse = cache.strategy.staleIfError(timestamp, request, networkResponse,
                requestCacheControl, cachedStrategy)
            if (fallbackResponse != null) {
                networkResponse.body?.closeQuietly()
                return fallbackResponse.newBuilder()
                    .cacheResponse(fallbackResponse.body
                        ?.let { fallbackResponse.newBuilder().body(null).build() } ?: fallbackResponse)
                    .build()
            }
        }

        // The strategy rejected the stored entry, so its snapshot is freed once the network answer
        // is in hand.
        if (cachedStrategy != null && cachedResponse == null) {
            cachedStrategy.response.body?.closeQuietly()
        }

        if (cachedResponse != null) {
            if (networkResponse.code == 304) {
                // A 304 is merged into the cached entry by NotModifiedHandler instead of replacing
                // it.
                return NotModifiedHandler.merge(cache, cachedResponse, networkRequest, networkResponse)
            }

            // Any other status supersedes the cached copy, so its body is closed.
            cachedResponse.body?.closeQuietly()
        }

        // Body-less copies are attached as cacheResponse and networkResponse, while the network
        // body stays on the returned response.
        var response = networkResponse.newBuilder()
            .cacheResponse(cachedResponse?.body?.let { cachedResponse.newBuilder().body(null).build() } ?: cachedResponse)
            .networkResponse(networkResponse.body?.let { networkResponse.newBuilder().body(null).build() } ?: networkResponse)
            .build()
        // Responses with no body, or that fail the cacheability check, are not stored; if the
        // method invalidates the cache, as POST or DELETE do, the existing entry for the request's
        // key is removed and I/O errors are ignored.
        if (!response.promisesBody() || !cache.isCacheable(response, networkRequest)) {
            if (HttpMethod.invalidatesCache(networkRequest.method)) {
                try {
                    cache.removeEntry(cache.cacheStrategyOf(networkRequest))
                } catch (ignored: IOException) {
                }
            }
            return response
        }
        // Vary fields are taken from the original request, whereas the cacheability and
        // invalidation checks use the network request.
        val varyFields = cache.varyFieldsOf(response, request)
        val body = response.body
        body?.let {
            // If put yields no editor, the response keeps its original body and nothing is written
            // to the cache.
            cache.put(response, varyFields)?.let { editor ->
                // Tee the network body into the cache while it is read
                response = response.newBuilder()
                    .body(
                        RealResponseBody(
                            response.header("Content-Type"),
                            it.contentLength(),
                            CacheWritingSource(it.source(), editor).buffer()
                        )
                    ).build()
            }
        }

        return response
    }
}
