package app.http.cache

import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import kotlin.math.min
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.addHeaderLenient
import okio.ByteString.Companion.encodeUtf8

/**
 * Default cache strategy implementation containing the core caching logic:
 * - Deciding if a cached response is fresh enough to use, based on its expiry
 *   and the Cache-Control directives of the request and the cached response.
 * - Building conditional requests using ETag, Last-Modified or the served date.
 * - Serving stale responses within the max-stale or stale-if-error allowance.
 */
open class DefaultCacheStrategy : CacheStrategy2 {
    /**
     * The key depends only on the full URL string. Requests that differ only in method or headers
     * share an entry.
     */
    override fun getCacheKey(request: Request): String = request.url.toString().encodeUtf8().md5().hex()
    override fun matchesUrl(request: Request, cacheEntryUrl: String): Boolean = request.url.toString() == cacheEntryUrl
    /**
     * With no Vary field names, cached entries are never split by request headers.
     */
    override fun getVaryFieldNames(response: Response, request: Request): Set<String> = emptySet()
    override fun getCacheAffinity(request: Request): CacheAffinity = CacheAffinity.DefaultAffinity

    override fun isCacheable(response: Response, request: Request): Boolean =
        okhttp3.internal.cache.CacheStrategy.isCacheable(response, request)

    /**
     * Computes the final strategy result. When a usable cache candidate exists,
     * returns either a locally served response (fresh or stale) or a conditional
     * network request for revalidation.
     *
     * When [cacheCandidate] is null, returns a pass-through result with the
     * original [request] for the network.
     *
     * If the network would be needed but the request is only-if-cached, both parts are null.
     */
    override fun resolveStrategy(
        nowMillis: Long,
        request: Request,
        requestCaching: CacheControl,
        cacheCandidate: CacheStrategy?
    ): CacheStrategy2.StrategyResult {
        val result =
            if (cacheCandidate == null) {
                CacheStrategy2.StrategyResult(request, null)
            } else {
                buildConditionalResult(nowMillis, request, requestCaching, cacheCandidate)
            }
        // A pass-through with no candidate also counts here. Any network need under only-if-cached
        // gives an all-null result.
        if (result.getRequest() != null && requestCaching.onlyIfCached()) {
            return CacheStrategy2.StrategyResult(null, null)
        }

        return result
    }

    override fun getStaleResponse(
        nowMillis: Long,
        request: Request,
        requestCaching: CacheControl,
        cacheCandidate: CacheStrategy
    ): Response? {
        // The request's max-stale takes precedence over the cached response's. If neither sets it,
        // nothing stale is served.
        val maxStaleMillis = requestCaching.maxStaleSeconds()?.toMillis()
            ?: cacheCandidate.cacheControl().maxStaleSeconds()?.toMillis()
            ?: return null
        return getFreshResponse(
            nowMillis,
            maxStaleMillis,
            request,
            requestCaching,
            cacheCandidate
        )
    }

    /**
     * Returns a stale cached response when there is no network response or it is a
     * server error (500, 502, 503 or 504); otherwise null.
     */
    override fun staleIfError(
        nowMillis: Long,
        request: Request,
        response: Response?,
        requestCaching: CacheControl,
        cacheCandidate: CacheStrategy
    ): Response? {
        // A missing response is treated as 504, so a failed network call also falls back to
        // stale-if-error.
        return if ((response?.code ?: HttpURLConnection.HTTP_GATEWAY_TIMEOUT) in setOf(
                HttpURLConnection.HTTP_INTERNAL_ERROR,
                HttpURLConnection.HTTP_BAD_GATEWAY,
                HttpURLConnection.HTTP_UNAVAILABLE,
                HttpURLConnection.HTTP_GATEWAY_TIMEOUT
            )
        ) {
            getMaxAgeResponse(nowMillis, request, requestCaching, cacheCandidate)
        } else {
            null
        }
    }

    /** Returns a stale cached response within the stale-if-error allowance, or null. */
    private fun getMaxAgeResponse(
        nowMillis: Long,
        request: Request,
        requestCaching: CacheControl,
        cacheCandidate: CacheStrategy,
    ): Response? {
        // The request's stale-if-error takes precedence over the stored response's.
        val staleIfErrorMillis = (requestCaching.staleIfErrorSeconds()
            ?: cacheCandidate.cacheControl().staleIfErrorSeconds())
            ?.toMillis() ?: return null

        return getFreshResponse(
            nowMillis,
            staleIfErrorMillis,
            request,
            requestCaching,
            cacheCandidate
        )
    }

    /**
     * Returns the cached response marked as stale if it is within [maxStaleMillis]
     * of its expiry, or null otherwise.
     */
    private fun getFreshResponse(
        nowMillis: Long,
        maxStaleMillis: Long,
        request: Request,
        requestCaching: CacheControl,
        cacheCandidate: CacheStrategy
    ): Response? {
        val responseCaching = cacheCandidate.cacheControl()
        // No-cache on either side, no-store on the response, or the client's own validators rule
        // out serving stale.
        if (requestCaching.noCache() || hasConditionalHeaders(request) || responseCaching.noCache() || responseCaching.noStore()) {
            return null
        }
        val ageMillis = cacheCandidate.ageMillis(nowMillis)
        val freshMillis = requestCaching.maxAgeSeconds()?.toMillis() ?: 0L
        var expiredMillis = cacheCandidate.expires() ?: 0L
        if (requestCaching.sMaxAgeSeconds() != null) {
            // The request's s-maxage caps the expiry. If expires is absent, the expiry stays 0.
            expiredMillis = min(expiredMillis, requestCaching.sMaxAgeSeconds()?.toMillis() ?: 0L)
        }
        // Example: age 70s, no max-age, expiry 60s, allowance 30s. Since 70s is not past 90s, the
        // entry is served with the warning.
        if (ageMillis + freshMillis > expiredMillis + maxStaleMillis) {
            return null
        }
        return cacheCandidate.cachedResponse().addStaleWarning()
    }

    private fun Response.addStaleWarning(): Response =
        newBuilder().addHeader("Warning","110 HttpURLConnection \"Response is stale\"")
            .build()

    /** Serves the cached response if it is still usable, otherwise builds the conditional request. */
    protected open fun buildConditionalResult(
        nowMillis: Long,
        request: Request,
        requestCaching: CacheControl,
        cacheCandidate: CacheStrategy
    ): CacheStrategy2.StrategyResult {
        // The client's own validators go to the server unchanged, with no cached response
        // attached.
        if (requestCaching.noCache() || hasConditionalHeaders(request)) {
            return CacheStrategy2.StrategyResult(request, null)
        }
        val responseCaching: CacheControl = cacheCandidate.cacheControl()
        val ageMillis = cacheCandidate.ageMillis(nowMillis)
        val freshMillis = requestCaching.maxAgeSeconds()?.toMillis() ?: 0L
        var freshMillis2 = cacheCandidate.expires() ?: 0L
        if (requestCaching.sMaxAgeSeconds() != null) {
            freshMillis2 = min(freshMillis2, requestCaching.sMaxAgeSeconds()?.toMillis() ?: 0L)
        }
        var minFreshMillis = requestCaching.minFreshSeconds()?.toMillis() ?: 0L
        // A no-store response drops the min-fresh band.
        if (responseCaching.noStore()) {
            minFreshMillis = 0
        }
        // Example: expiry 60s, min-fresh 20s, no max-age. Age 50s is served plain. Age 65s is
        // still under 80s, so it is served with a stale warning.
        if (!responseCaching.noCache() &&
            ageMillis + freshMillis < freshMillis2 + minFreshMillis
        ) {
            val conditionalResponse = if (ageMillis + freshMillis >= freshMillis2) {
                cacheCandidate.cachedResponse().addStaleWarning()
            } else {
                cacheCandidate.cachedResponse()
            }

            return CacheStrategy2.StrategyResult(null, conditionalResponse)
        }
        val conditionName: String?
        val conditionValue: String?
        if (cacheCandidate.etag() != null) {
            conditionName = "If-None-Match"
            conditionValue = cacheCandidate.etag()
        } else if (cacheCandidate.lastModified() != null) {
            conditionName = "If-Modified-Since"
            conditionValue = cacheCandidate.lastModified()
        } else if (cacheCandidate.servedDate() != null) {
            conditionName = "If-Modified-Since"
            conditionValue = cacheCandidate.servedDate()
        } else {
            return CacheStrategy2.StrategyResult(request, null)
        }
        val conditionalRequestHeaders =
            request.headers.newBuilder().apply {
                addHeaderLenient(this, conditionName, conditionValue!!)
            }
        val conditionalRequest = request.newBuilder()
            .headers(conditionalRequestHeaders.build())
            .build()

        // Both parts are set: the entry is revalidated over the network while the cached response
        // is kept alongside.
        return CacheStrategy2.StrategyResult(conditionalRequest, cacheCandidate.cachedResponse())
    }

    /**
     * Only these two headers count as client-supplied conditions.
     */
    private fun hasConditionalHeaders(request: Request): Boolean =
        request.header("If-Modified-Since") != null ||
                request.header("If-None-Match") != null

    /**
     * An absent directive stays null, so callers' elvis fallbacks apply.
     */
    private fun Int?.toMillis(): Long? = this?.let {
        TimeUnit.SECONDS.toMillis(it.toLong())
    }
}
