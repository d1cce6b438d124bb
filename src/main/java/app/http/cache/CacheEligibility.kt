package app.http.cache

import okhttp3.Request
import okhttp3.Response

/** An interface for trait types which can pre-filter candidate responses eligible for caching. */
interface CacheEligibility {
    /**
     * The active strategy is passed along with the response and request being judged.
     */
    fun allowsCachedResponse(
        strategy: CacheStrategy2,
        response: Response,
        request: Request
    ): Boolean
}
