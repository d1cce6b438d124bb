/*
 * Names the two fixed custom cache affinities and turns either into the cache options attached to
 * image requests.
 */
package app.picasso

import app.http.cache.CacheAffinity

sealed class CacheAffinitySource {
    abstract val affinity: CacheAffinity

    /**
     * A null header leaves the request's Cache-Control untouched.
     */
    fun toCacheOptions(cacheControlHeader: String? = null) = PicassoCacheOptions(affinity, cacheControlHeader)

    object StoriesAffinitySource : CacheAffinitySource() {
        override val affinity = CacheAffinity.CustomAffinity("stories")
    }

    object CalibratorAffinitySource : CacheAffinitySource() {
        override val affinity = CacheAffinity.CustomAffinity("calibrator")
    }
}
