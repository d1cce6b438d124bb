package app.http.cache

import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.closeQuietly
import okio.blackholeSink
import okio.buffer

/**
 * Makes calls through [cache]: a copy of [httpClient] with a [CacheInterceptor] after its own
 * interceptors. Background revalidation runs on [executor] through [httpClient] itself, so it goes
 * to the network without re-entering the cache.
 */
class CacheInterceptorFactory(
    private val cache: DiskCache,
    private val httpClient: OkHttpClient,
    private val executor: Executor,
    private val nowMillis: () -> Long
) : Call.Factory, RevalidationDelegate {

    private val cachingClient = httpClient.newBuilder()
        .addInterceptor(CacheInterceptor(cache, this, nowMillis))
        // CacheInterceptor takes the response as the network returns it: OkHttp's own records of it
        // (network, cache and redirect responses) are dropped before it sees it.
        .addInterceptor { chain ->
            chain.proceed(chain.request()).newBuilder().networkResponse(null).cacheResponse(null).priorResponse(null).build()
        }
        .build()

    override fun newCall(request: Request): Call = cachingClient.newCall(request)

    /** A builder carrying the policy's Cache-Control and, when given, the trait's tags. */
    fun newRequestBuilder(cachePolicy: CachePolicy, cacheTrait: Any?): Request.Builder {
        val builder = cachePolicy.setCacheControl(Request.Builder())
        return if (cacheTrait != null) builder.addTrait(cacheTrait) else builder
    }

    override fun revalidate(cachedResponse: Response, networkRequest: Request) {
        try {
            executor.execute { refresh(cachedResponse, networkRequest) }
        } catch (e: RejectedExecutionException) {
            cachedResponse.body?.closeQuietly()
        }
    }

    /**
     * A 304 refreshes the stored headers; a cacheable new response is read through into the cache.
     * Failures leave the stored entry as it was.
     */
    private fun refresh(cachedResponse: Response, networkRequest: Request) {
        try {
            val networkResponse = httpClient.newCall(networkRequest).execute()
            if (networkResponse.code == 304) {
                NotModifiedHandler.merge(cache, cachedResponse, networkRequest, networkResponse).body?.closeQuietly()
                return
            }
            cachedResponse.body?.closeQuietly()
            networkResponse.use { response ->
                val body = response.body
                if (body == null || !response.isSuccessful || !cache.isCacheable(response, networkRequest)) {
                    return
                }
                val editor = cache.put(response, cache.varyFieldsOf(response, networkRequest)) ?: return
                CacheWritingSource(body.source(), editor).buffer().use { it.readAll(blackholeSink()) }
            }
        } catch (e: IOException) {
            cachedResponse.body?.closeQuietly()
        }
    }
}
