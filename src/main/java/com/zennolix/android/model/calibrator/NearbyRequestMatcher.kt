/*
 * Decides whether a cached response may serve a request made from a nearby location. Both URLs
 * must carry numeric lat and lng, their points must be closer than ACCEPTABLE_DISTANCE as measured
 * by Point.distanceTo, and the URLs must be string-equal once those two parameters are removed.
 */
package com.zennolix.android.model.calibrator

import com.zennolix.android.model.entity.Point
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

internal object NearbyRequestMatcher {

    private const val ACCEPTABLE_DISTANCE = 4000.0
    private const val LAT_PARAM = "lat"
    private const val LNG_PARAM = "lng"

    private fun parsePoint(url: HttpUrl): Point? {
        // A missing or non-numeric coordinate yields null, which makes isNearbyCacheEntry return
        // false.
        val latitude = url.queryParameter(LAT_PARAM)?.toDoubleOrNull() ?: return null
        val longitude = url.queryParameter(LNG_PARAM)?.toDoubleOrNull() ?: return null
        return Point(latitude, longitude)
    }

    private fun stripCoordinates(url: HttpUrl): String {
        return url.newBuilder()
            .removeAllQueryParameters(LAT_PARAM)
            .removeAllQueryParameters(LNG_PARAM)
            .build()
            .toString()
    }

    fun isNearbyCacheEntry(request: Request, cacheEntryUrl: String): Boolean {
        val requestUrl = request.url
        val cacheEntryParsedUrl = cacheEntryUrl.toHttpUrlOrNull() ?: return false
        val requestPoint = parsePoint(requestUrl) ?: return false
        val cacheEntryPoint = parsePoint(cacheEntryParsedUrl) ?: return false
        val distance = requestPoint.distanceTo(cacheEntryPoint)
        // A distance of exactly 4000 is also rejected.
        if (distance >= ACCEPTABLE_DISTANCE) return false
        return stripCoordinates(requestUrl) == stripCoordinates(cacheEntryParsedUrl)
    }
}
