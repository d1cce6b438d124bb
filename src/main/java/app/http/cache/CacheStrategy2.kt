/*
 * Defines the pluggable cache policy: keying, URL and Vary matching, disk cache affinity and
 * whether a response may be stored, plus resolving a cached candidate into a network request, a
 * cached response, or both.
 */
package app.http.cache

import okhttp3.Request
import okhttp3.Response

interface CacheStrategy2 {
    fun getCacheKey(request: Request): String
    fun matchesUrl(request: Request, cacheEntryUrl: String): Boolean
    fun getVaryFieldNames(response: Response, request: Request): Set<String>
    fun getCacheAffinity(request: Request): CacheAffinity
    fun isCacheable(response: Response, request: Request): Boolean

    /**
     * DefaultCacheStrategy returns the original request with no cached response when
     * cacheCandidate is null, and both parts null when an only-if-cached request would need the
     * network.
     */
    fun resolveStrategy(
        nowMillis: Long,
        request: Request,
        requestCaching: CacheControl,
        cacheCandidate: CacheStrategy?,
    ): StrategyResult

    fun getStaleResponse(
        nowMillis: Long,
        request: Request,
        requestCaching: CacheControl,
        cacheCandidate: CacheStrategy,
    ): Response?

    fun staleIfError(
        nowMillis: Long,
        request: Request,
        response: Response?,
        requestCaching: CacheControl,
        cacheCandidate: CacheStrategy,
    ): Response?

    class StrategyResult(val networkRequest: Request?, val cacheResponse: Response?) {
        // Lets callers destructure as val (networkRequest, cacheResponse) = result.
        operator fun component1(): Request? = networkRequest
        operator fun component2(): Response? = cacheResponse

        fun getRequest(): Request? = networkRequest

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StrategyResult) return false

            if (networkRequest != other.networkRequest) return false
            if (cacheResponse != other.cacheResponse) return false

            return true
        }

        // Matches equals: null parts hash as 0, so a result with both parts null hashes to 0.
        override fun hashCode(): Int =
            (networkRequest?.hashCode() ?: 0) * 31 + (cacheResponse?.hashCode() ?: 0)

        override fun toString(): String =
            "Result(networkRequest=$networkRequest, cacheResponse=$cacheResponse)"
    }
}
