/*
 * Named cache behaviours that a caller applies to a Request.Builder by setting the matching
 * Cache-Control header; DEFAULT leaves the builder unchanged.
 */
package app.http.cache

import okhttp3.CacheControl
import okhttp3.Request

enum class CachePolicy {
    DEFAULT,
    REVALIDATE,
    STALE_IF_ERROR,
    STALE_WHILE_REVALIDATE,
    ONLY_CACHE,
    NO_CACHE;

    fun setCacheControl(builder: Request.Builder): Request.Builder {
        return when (this) {
            REVALIDATE -> builder.header("Cache-Control", "max-age=0")
            // 2147483647 is Int.MAX_VALUE seconds, so a stale copy of any age is acceptable.
            STALE_IF_ERROR -> builder.header("Cache-Control", "stale-if-error=2147483647")
            STALE_WHILE_REVALIDATE -> builder.header("Cache-Control", "stale-while-revalidate=2147483647")
            NO_CACHE -> builder.header("Cache-Control", "no-cache, no-store")
            // FORCE_CACHE sets only-if-cached together with an unbounded max-stale.
            ONLY_CACHE -> builder.cacheControl(CacheControl.FORCE_CACHE)
            else -> builder
        }
    }
}
