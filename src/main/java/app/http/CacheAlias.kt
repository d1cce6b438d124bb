/*
 * Gives groups of requests a fixed cache identity. Each alias maps every request to one disk cache
 * key derived from its name, so requests with different URLs share a single stored entry. Whether
 * that entry is served is decided per call, by checking the request against the entry's URL
 * through the strategy or, for coupons, through the nearby-request matcher.
 */
package app.http

import app.http.cache.CacheEligibility
import app.http.cache.CacheStrategy2
import app.http.cache.CacheTrait
import app.http.cache.DiskCache
import app.http.cache.VaryFields
import app.util.hasContent
import com.zennolix.android.model.calibrator.NearbyRequestMatcher
import okhttp3.Request
import okhttp3.Response

sealed class CacheAlias(cacheKey: String): CacheTrait {
    /**
     * Hashed once, on first use. The key ignores both strategy and request, so every call with
     * this alias reaches the same entry.
     */
    private val key = lazy { DiskCache.keyOf(cacheKey) }

    override fun getCacheKey(strategy: CacheStrategy2, request: Request): String {
        return key.value
    }

    override fun shouldUseCache(strategy: CacheStrategy2, request: Request, cacheEntryUrl: String): Boolean {
        return strategy.matchesUrl(request, cacheEntryUrl)
    }

    object CalibratorCacheAlias: CacheAlias("calibrator")
    object VitalEndpointsCacheAlias: CacheAlias("vital_endpoints")
    object LocationInfoCacheAlias: CacheAlias("location_info")
    object RtbLayoutCacheAlias: CacheAlias("rtb.layout")
    object CouponsCacheAlias: CacheAlias("coupons-uuids") {
        override fun shouldUseCache(strategy: CacheStrategy2, request: Request, cacheEntryUrl: String): Boolean {
            return NearbyRequestMatcher.isNearbyCacheEntry(request, cacheEntryUrl)
        }
    }
    /**
     * Layout entries are stored only when the strategy accepts the response and it has content,
     * and varyFields adds no fields.
     */
    class LayoutCacheAlias(configName: String): CacheAlias("layout.$configName"), CacheEligibility, VaryFields {
        override fun allowsCachedResponse(strategy: CacheStrategy2, response: Response, request: Request): Boolean {
            return strategy.isCacheable(response, request) && response.hasContent
        }

        override fun varyFields(strategy: CacheStrategy2, response: Response, request: Request): Set<String> {
            return emptySet()
        }
    }
    class WebappCacheAlias(val configName: String): CacheAlias("webapp.$configName")
}
