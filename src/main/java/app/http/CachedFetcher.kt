package app.http

import androidx.annotation.WorkerThread
import io.reactivex.Completable
import io.reactivex.Single
import app.http.cache.CacheInterceptorFactory
import app.http.cache.CachePolicy
import app.http.cache.DiskCache
import app.http.cache.DiskCacheKey
import app.http.cache.ResponseOrigin
import app.metrics.RequestTagger
import app.util.CrashLogger
import app.util.describeThrowable
import app.util.hasContent
import com.zennolix.android.model.macros.PlaceholderResolver
import com.zennolix.platform.HttpResponseError
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import okio.BufferedSource
import okio.buffer
import java.io.IOException

class CachedFetcher(
    private val cache: DiskCache,
    private val callFactory: CacheInterceptorFactory,
    private val placeholderResolver: PlaceholderResolver,
    private val endpointCallTagHelper: RequestTagger
): Call.Factory {

    /**
     * Every call is tagged here, including ones whose request was built elsewhere.
     */
    override fun newCall(request: Request): Call {
        val taggedRequest = endpointCallTagHelper.ensureTagged(request)
        return callFactory.newCall(taggedRequest)
    }

    private fun buildRequest(inputUrl: String, cachePolicy: CachePolicy, cacheTrait: Any?): Request {
        val requestBuilder = callFactory.newRequestBuilder(cachePolicy, cacheTrait)
            .url(placeholderResolver.substituteUrl(inputUrl))
        return applyCacheTrait(requestBuilder, cacheTrait).build()
    }

    private fun applyCacheTrait(builder: Request.Builder, cacheTrait: Any?): Request.Builder {
        if (cacheTrait != null) {
            // A null from tagging keeps the untagged builder.
            return endpointCallTagHelper.tagCacheTrait(builder, cacheTrait) ?: builder
        } else {
            return builder
        }
    }

    fun prepareRequestBuilder(cachePolicy: CachePolicy, cacheTrait: Any?): Request.Builder =
        applyCacheTrait(callFactory.newRequestBuilder(cachePolicy, cacheTrait), cacheTrait)

    /**
     * Issue a blocking call.
     *
     * A response served from cache is returned as is. A network response body is read fully into memory;
     * if reading fails with an I/O error, the cached response is returned when available, otherwise the
     * I/O error is rethrown. A response without content raises `HttpResponseError`.
     *
     * `cacheTrait` (`CacheTrait` instance) can refine caching process:
     *  - `getCacheKey` defines cache key
     *  - `shouldUseCache` determines if cached response suits given request
     *
     * @param requestUrl request url
     * @param cachePolicy caching policy
     * @param cacheTrait determines cache logic used by given request
     *
     * @return response body wrapped in `BufferedSource`
     */
    @WorkerThread
    fun openBodySource(requestUrl: String, cachePolicy: CachePolicy, cacheTrait: Any?): BufferedSource {
        val response = newCall(buildRequest(requestUrl, cachePolicy, cacheTrait)).execute()
        val responseBody = response.body
        // A missing body or empty content fails even when the response came from cache.
        if (responseBody == null || !response.hasContent) {
            throw HttpResponseError(response)
        }
        val origin = ResponseOrigin.from(response)
        // Cached bodies are streamed as they are. The caller owns the returned source and must
        // close it.
        if (origin == ResponseOrigin.Cache) {
            return responseBody.source()
        }
        // Network bodies are read fully first, so a broken transfer falls back to the cached copy
        // instead of giving a truncated stream.
        val body = Buffer()
        try {
            responseBody.use { it.source().readAll(body) }
            return body
        } catch (e: IOException) {
            // Drops any partly read bytes before falling back.
            body.clear()
            CrashLogger.e(this) {
                "unable to read response body: ${e.describeThrowable()}"
            }
            // The fallback always uses the default policy, not the caller's. Without a cached copy
            // the original I/O error surfaces.
            return openCachedBodySource(requestUrl, cacheTrait) ?: throw e
        }
    }

    @WorkerThread
    fun openCachedBodySource(requestUrl: String, cacheTrait: Any?): BufferedSource? {
        // Null when the cache gives no source for this request.
        val cachedResponseSource = cache.openSource(buildRequest(requestUrl, CachePolicy.DEFAULT, cacheTrait))
        return cachedResponseSource?.buffer()
    }

    fun fetchResponse(requestUrl: String, cachePolicy: CachePolicy, cacheTrait: Any?): Single<Response> {
        return Single.fromCallable { newCall(buildRequest(requestUrl, cachePolicy, cacheTrait)).execute() }
    }

    fun fetchBody(requestUrl: String, cachePolicy: CachePolicy, cacheTrait: Any?): Single<String> {
        return fetchResponse(requestUrl, cachePolicy, cacheTrait).map { response ->
            val body = response.takeIf { it.hasContent }?.body?.string()
            // A response without content raises HttpResponseError, as in openBodySource.
            body ?: throw HttpResponseError(response)
        }
    }

    fun storeAliasAsync(cacheAlias: CacheAlias): Completable {
        return Completable.fromAction {
            // The alias key ignores the request, so a placeholder URL is enough. This drops the
            // alias's entry rather than writing one.
            val request = Request.Builder().url("https://localhost").build()
            val key = cacheAlias.getCacheKey(cache.strategy, request)
            val affinity = cache.strategy.getCacheAffinity(request)
            cache.removeEntry(DiskCacheKey(key, affinity))
        }
    }
}
