/*
 * Carries per-request cache settings, an affinity and an optional Cache-Control value, as JSON in
 * a query parameter of the image URL, which PicassoDownloader later strips and applies.
 * withCacheOptions appends the parameter and splitCacheOptions removes it. Both use
 * findCacheOptionsParam, which picks the highest numeric suffix, and appending goes one above
 * that, so the newest options win.
 */
package app.picasso

import app.http.cache.CacheAffinity
import app.webview.JsonValue
import com.squareup.moshi.JsonDataException
import okhttp3.HttpUrl
import org.json.JSONException
import org.json.JSONObject

data class PicassoCacheOptions(
    val cacheAffinity: CacheAffinity,
    val cacheControlHeader: String?
) : JsonValue {
    companion object {
        // base name of the cache options query parameter; later ones get a numeric suffix
        const val FIRST_CACHE_OPTION_PARAM_NAME = "picasso_cache_options"

        @Throws(JSONException::class)
        fun fromJson(json: String): PicassoCacheOptions {
            // Malformed JSON throws JSONException here; a missing affinity key gives
            // DefaultAffinity.
            val jsonObject = JSONObject(json)
            var cacheAffinity: CacheAffinity = CacheAffinity.DefaultAffinity
            jsonObject.opt("affinity")?.let {
                // Any non-string value, including JSON null (JSONObject.NULL), throws
                // JsonDataException; the same holds for header below.
                val cacheId: String? = it as? String
                cacheAffinity =
                    CacheAffinity.CustomAffinity(cacheId ?: throw JsonDataException("unexpected cacheAffinity value: $it"))
            }
            var cacheControlHeader: String? = null
            jsonObject.opt("header")?.let {
                cacheControlHeader = it as? String ?: throw JsonDataException("unexpected cacheControlHeader value: $it")
            }
            return PicassoCacheOptions(
                cacheAffinity = cacheAffinity,
                cacheControlHeader = cacheControlHeader
            )
        }

        // finds the cache options parameter with the highest numeric suffix (no suffix counts as 0);
        // parameters with a non-numeric suffix are skipped
        private fun HttpUrl.findCacheOptionsParam(): Triple<String, String?, Int>? {
            // Starts below zero so an unsuffixed parameter (index 0) still wins; a negative suffix
            // such as -1 never does.
            var maxIndex = -1
            var picassoCacheOptionsIndex: String? = null
            var picassoCacheOptionsValue: String? = null
            for (i in 0 until querySize) {
                val paramName = queryParameterName(i)
                if (paramName.startsWith(FIRST_CACHE_OPTION_PARAM_NAME)) {
                    val paramIndex = if (paramName.length > FIRST_CACHE_OPTION_PARAM_NAME.length) {
                        val intIndex = paramName.substring(FIRST_CACHE_OPTION_PARAM_NAME.length).toIntOrNull() ?: continue
                        intIndex
                    } else 0
                    // Strict comparison keeps the first of several parameters sharing an index.
                    // Example: picasso_cache_options, picasso_cache_options3 and
                    // picasso_cache_optionsX give name picasso_cache_options3 with index 3.
                    if (paramIndex > maxIndex) {
                        picassoCacheOptionsIndex = paramName
                        picassoCacheOptionsValue = queryParameterValue(i)
                        maxIndex = paramIndex
                    }
                }
            }
            val foundPicassoCacheOptionsIndex = picassoCacheOptionsIndex
            return if (foundPicassoCacheOptionsIndex != null) {
                Triple(foundPicassoCacheOptionsIndex, picassoCacheOptionsValue, maxIndex)
            } else {
                null
            }
        }

        fun withCacheOptions(url: HttpUrl, json: String?): HttpUrl {
            val cacheOptionsTriple = url.findCacheOptionsParam()
            return if (cacheOptionsTriple != null || json != null) {
                // Example: with picasso_cache_options2 already present the new one is
                // picasso_cache_options3. If one exists and json is null, a valueless parameter is
                // still added, so a later split yields no options.
                val paramId = cacheOptionsTriple?.let { "$FIRST_CACHE_OPTION_PARAM_NAME${it.third + 1}" } ?: FIRST_CACHE_OPTION_PARAM_NAME
                url.newBuilder().addQueryParameter(paramId, json).build()
            } else {
                url
            }
        }

        fun splitCacheOptions(url: HttpUrl): Pair<HttpUrl, String?> {
            val cacheOptionsTriple = url.findCacheOptionsParam()
            return if (cacheOptionsTriple != null) {
                val cacheOptionsIndex = cacheOptionsTriple.first
                val picassoCacheOptionsValue = cacheOptionsTriple.second
                // Only the highest-indexed parameter is removed; lower-indexed option parameters
                // stay in the returned URL. With none found the same url instance is returned,
                // which PicassoDownloader checks by identity.
                val baseUrl = url.newBuilder().removeAllQueryParameters(cacheOptionsIndex).build()
                return Pair(baseUrl, picassoCacheOptionsValue)
            } else {
                Pair(url, null)
            }
        }
    }

    override fun toJsonString() = JSONObject().also { json ->
        val affinity = cacheAffinity
        // A non-custom affinity is left out, which fromJson reads back as DefaultAffinity; an
        // empty header string is kept.
        if (affinity is CacheAffinity.CustomAffinity) {
            json.put("affinity", affinity.cacheId)
        }
        cacheControlHeader?.let { json.put("header", it) }
    }.toString()
}
