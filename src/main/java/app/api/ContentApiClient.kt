/*
 * Forwards content requests for catalogs, locations, offers, retailers, shops and map tiles to a
 * service that CachedApi creates lazily from contentUrl and discards on endpoint changes. Most
 * methods replace the caller's customPathTag with a fixed CustomPathTag string, so the argument
 * they receive never reaches the service. Only getEntities and getLocationInfo have no tag
 * parameter and pass their arguments straight through.
 */
package app.api

import io.reactivex.Maybe
import io.reactivex.Single
import app.endpoints.EndpointsRepository
import com.zennolix.android.model.api.ContentApi
import com.zennolix.protobuf.content.v3.mobile.Catalog
import com.zennolix.protobuf.content.v3.mobile.Catalogs
import com.zennolix.protobuf.content.v3.mobile.Entities
import com.zennolix.protobuf.content.v3.mobile.Filter
import com.zennolix.protobuf.content.v3.mobile.Location
import com.zennolix.protobuf.content.v3.mobile.LocationInfo
import com.zennolix.protobuf.content.v3.mobile.Map
import com.zennolix.protobuf.content.v3.mobile.Offer
import com.zennolix.protobuf.content.v3.mobile.Retailer
import com.zennolix.protobuf.content.v3.mobile.Shop
import com.zennolix.protobuf.content.v3.mobile.Shops
import network.api.ServiceFactory
import network.api.ServiceFactory.CustomPathTag
import retrofit2.Response

class ContentApiClient(
    private val apiServiceFactory: ServiceFactory,
    private val endpointsRepository: EndpointsRepository
) : CachedApi<ContentApi>(endpointsRepository), ContentApi {

    /**
     * The service is registered under the name "higgs". It is rebuilt from the contentUrl in
     * effect after each endpoints change.
     */
    override fun createApi(): ContentApi =
        apiServiceFactory.createService(
            endpointsRepository.currentEnvironment.contentUrl,
            ContentApi::class.java,
            "higgs"
        )

    /**
     * The customPathTag parameter is ignored. Whether the caller passes a tag or null,
     * CustomPathTag("catalog") is always sent.
     */
    override fun getCatalog(id: String, customPathTag: CustomPathTag?): Maybe<Catalog> =
        getApi().getCatalog(id, CustomPathTag("catalog"))

    /**
     * Follows the same fixed-tag rule as getCatalog, but always sends "catalog/offers", so the two
     * catalog calls stay apart.
     */
    override fun getCatalogOffers(id: String, customPathTag: CustomPathTag?): Maybe<Catalog> =
        getApi().getCatalogOffers(id, CustomPathTag("catalog/offers"))

    /**
     * The slug is forwarded as given, and the tag is always "location" whatever the caller passes.
     */
    override fun getLocation(slug: String, customPathTag: CustomPathTag?): Maybe<Location> =
        getApi().getLocation(slug, CustomPathTag("location"))

    /**
     * The coordinates are forwarded as strings without parsing. The tag is always
     * "location/retailers/offers", whatever the argument.
     */
    override fun getLocationRetailerOffers(
        retailerId: String,
        lat: String,
        lng: String,
        customPathTag: CustomPathTag?
    ): Maybe<Catalogs> =
        getApi().getLocationRetailerOffers(retailerId, lat, lng, CustomPathTag("location/retailers/offers"))

    /**
     * Takes the same arguments as the offers call but is tagged "location/retailers", so the two
     * requests carry different path tags.
     */
    override fun getLocationRetailerShops(
        retailerId: String,
        lat: String,
        lng: String,
        customPathTag: CustomPathTag?
    ): Maybe<Shops> =
        getApi().getLocationRetailerShops(retailerId, lat, lng, CustomPathTag("location/retailers"))

    /**
     * The four filter lists are forwarded as given, including empty ones. The tag is always
     * "get/map/tile".
     */
    override fun getMapTile(
        zoom: Int,
        xTile: Int,
        yTile: Int,
        shops: List<String>,
        retailers: List<String>,
        retailerTypes: List<String>,
        offers: List<String>,
        customPathTag: CustomPathTag?
    ): Maybe<Map> =
        getApi().getMapTile(
            zoom,
            xTile,
            yTile,
            shops,
            retailers,
            retailerTypes,
            offers,
            CustomPathTag("get/map/tile")
        )

    /**
     * The caller's tag is dropped here too, and "offer" is always sent.
     */
    override fun getOffer(id: String, customPathTag: CustomPathTag?): Maybe<Offer> =
        getApi().getOffer(id, CustomPathTag("offer"))

    /**
     * Both the location slug and the offer id are forwarded. The tag is always "locations/offer",
     * plural, unlike the "location" tag used by getLocation.
     */
    override fun getOfferForLocation(
        slug: String,
        id: String,
        customPathTag: CustomPathTag?
    ): Maybe<Offer> =
        getApi().getOfferForLocation(slug, id, CustomPathTag("locations/offer"))

    override fun getRetailer(id: String, customPathTag: CustomPathTag?): Maybe<Retailer> =
        getApi().getRetailer(id, CustomPathTag("retailer"))

    /**
     * Both slugs are forwarded in order, location first. The tag is always "locations/retailer".
     */
    override fun getRetailerInfoForLocation(
        locationSlug: String,
        retailerSlug: String,
        customPathTag: CustomPathTag?
    ): Maybe<LocationInfo> =
        getApi().getRetailerInfoForLocation(locationSlug, retailerSlug, CustomPathTag("locations/retailer"))

    /**
     * The shop id is forwarded with the fixed tag "shop"; the customPathTag argument is unused.
     */
    override fun getShop(id: String, customPathTag: CustomPathTag?): Maybe<Shop> =
        getApi().getShop(id, CustomPathTag("shop"))

    /**
     * This POST variant carries the filter as one object instead of lists. It is tagged
     * "post/map/tile", which keeps it apart from getMapTile's tag.
     */
    override fun postMapTile(
        zoom: Int,
        xTile: Int,
        yTile: Int,
        filter: Filter,
        customPathTag: CustomPathTag?
    ): Maybe<Map> =
        getApi().postMapTile(zoom, xTile, yTile, filter, CustomPathTag("post/map/tile"))

    /**
     * There is no path tag parameter here, so the call reaches the service with only the
     * coordinates.
     */
    override fun getEntities(lat: String, lng: String): Maybe<Entities> =
        getApi().getEntities(lat, lng)

    /**
     * Returns the whole Retrofit Response, so callers can inspect the status and headers and not
     * only the body.
     */
    override fun getLocationInfo(lat: String, lng: String): Single<Response<LocationInfo>> =
        getApi().getLocationInfo(lat, lng)
}
