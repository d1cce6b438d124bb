package coupons

import io.reactivex.Single
import app.endpoints.EndpointsRepository
import app.http.CacheAlias
import app.http.CachedFetcher
import app.http.cache.CachePolicy
import app.util.hasContent
import com.zennolix.android.dto.Coupons
import com.zennolix.platform.HttpResponseError
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import okhttp3.Response

class CouponsLoader(
    moshi: Moshi,
    private val cachingClient: CachedFetcher,
    private val endpointsRepository: EndpointsRepository
) {

    fun loadCoupons(): Single<Coupons> {
        return cachingClient.fetchResponse(buildUrl(), CachePolicy.DEFAULT, CacheAlias.CouponsCacheAlias)
            .map(this::parseCouponsResponse)
    }

    /**
     * Built on the first parse, using the constructor's Moshi.
     */
    private val couponsAdapter by lazy { moshi.adapter(Coupons::class.java) }

    private fun buildUrl(): String {
        val env = endpointsRepository.currentEnvironment
        val base = env.couponsUrl
        // The {{...}} placeholders are passed to fetchResponse as literal text; the fetcher fills
        // them from MacroPlaceholder. That has no {{SELECTED_CITY}}: the city goes as its geo id, as
        // the app's other requests send it (LocationInfoLoader's selectedCityGeoId).
        return base + "?platform=android&appVersion={{APP_VERSION}}&deviceId={{DISTINCT_ID}}&lat={{LAT}}&lng={{LON}}&osVersion={{OS_VERSION}}&selectedCity={{SELECTED_CITY_GEO_ID}}"
    }

    private fun parseCouponsResponse(response: Response): Coupons {
        // The body is used only when the response has content. Otherwise the response is raised as
        // HttpResponseError.
        val json = response.body?.takeIf { response.hasContent }
        if (json != null) {
            // The source is closed after parsing. A JSON null result becomes JsonDataException.
            return json.source().use(couponsAdapter::fromJson) ?: throw JsonDataException()
        }
        throw HttpResponseError(response)
    }

}
