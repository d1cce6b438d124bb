/*
 * Creates one client object per backend API. All clients share a single ServiceFactory and
 * EndpointsRepository, and only the Abt, Ads and Usr clients also get the EndpointCache. The
 * content, mosaic and search clients are returned wrapped by ApiDecorators, which is built from
 * the area repository. Each create call builds a new client and keeps no reference to it.
 */
package network.api

import app.api.AbtApiClient
import app.api.AdsApiClient
import app.api.CbApiClient
import app.api.ContentApiClient
import app.api.GeoPickerApiClient
import app.api.MosaicApiClient
import app.api.SearchApiClient
import app.api.ShareobApiClient
import app.api.SuggestApiService
import app.api.SusaninApiService
import app.api.UsrApiService
import app.endpoints.EndpointsRepository
import app.endpoints2.EndpointCache
import app.http.CachedFetcher
import app.location2.ApiDecorators
import app.location2.ChercherAreaRepository
import com.zennolix.android.model.api.AbtApi
import com.zennolix.android.model.api.AdsApi
import com.zennolix.android.model.api.CbApi
import com.zennolix.android.model.api.ContentApi
import com.zennolix.android.model.api.GeoPickerApi
import com.zennolix.android.model.api.MosaicApi
import com.zennolix.android.model.api.SearchApi
import com.zennolix.android.model.api.ShareobApi
import com.zennolix.android.model.api.SuggestApi
import com.zennolix.android.model.api.SusaninApi
import com.zennolix.android.model.api.UsrApi
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient

class ApiFactory(
    private val apiServiceFactory: ServiceFactory,
    private val endpointsRepository: EndpointsRepository,
    private val chercherAreaProviderImpl: ChercherAreaRepository,
    private val vitalEndpointsDelegate: EndpointCache,
) {

    /**
     * Built once per factory from the same area repository that createSearchApi feeds, so every
     * decorated client shares it.
     */
    private val apiDecorators = ApiDecorators(chercherAreaProviderImpl)

    /**
     * Convenience constructor that assembles the ServiceFactory from Moshi, the plain OkHttp
     * client and the caching fetcher before delegating.
     */
    constructor(
        moshiForApi: Moshi,
        httpClient: OkHttpClient,
        httpCachingClient: CachedFetcher,
        endpointsRepository: EndpointsRepository,
        chercherAreaProviderImpl: ChercherAreaRepository,
        vitalEndpointsDelegate: EndpointCache
    ) : this(
        ServiceFactory(moshiForApi, httpClient, httpCachingClient),
        endpointsRepository,
        chercherAreaProviderImpl,
        vitalEndpointsDelegate
    )

    /**
     * Abt, Ads and Usr are the only clients given vitalEndpointsDelegate. Every other client works
     * from EndpointsRepository alone.
     */
    fun createAbtApi(): AbtApi {
        return AbtApiClient(apiServiceFactory, endpointsRepository, vitalEndpointsDelegate)
    }

    fun createAdsApi(): AdsApi {
        return AdsApiClient(apiServiceFactory, endpointsRepository, vitalEndpointsDelegate)
    }

    fun createCbApi(): CbApi {
        return CbApiClient(apiServiceFactory, endpointsRepository)
    }

    /**
     * The caller receives the decorated wrapper, not the ContentApiClient itself.
     */
    fun createContentApi(): ContentApi {
        val contentApiClient = ContentApiClient(apiServiceFactory, endpointsRepository)
        return apiDecorators.decorateContentApi(contentApiClient)
    }

    fun createGeoPickerApi(): GeoPickerApi {
        return GeoPickerApiClient(apiServiceFactory, endpointsRepository)
    }

    fun createMosaicApi(): MosaicApi {
        val mosaicApiClient =
            MosaicApiClient(apiServiceFactory, endpointsRepository)
        return apiDecorators.decorateMosaicApi(mosaicApiClient)
    }

    fun createSearchApi(): SearchApi {
        val searchApiClient = SearchApiClient(apiServiceFactory, endpointsRepository)
        // The area repository is given the raw client before decoration, so it calls search
        // without the decorator layer. Each call hands it a newly built client.
        chercherAreaProviderImpl.setSearchApi(searchApiClient)
        return apiDecorators.decorateSearchApi(searchApiClient)
    }

    fun createShareobApi(): ShareobApi {
        return ShareobApiClient(apiServiceFactory, endpointsRepository)
    }

    fun createSuggestApi(): SuggestApi {
        return SuggestApiService(apiServiceFactory, endpointsRepository)
    }

    fun createSusaninApi(): SusaninApi {
        return SusaninApiService(apiServiceFactory, endpointsRepository)
    }

    fun createUsrApi(): UsrApi {
        return UsrApiService(apiServiceFactory, endpointsRepository, vitalEndpointsDelegate)
    }

}
