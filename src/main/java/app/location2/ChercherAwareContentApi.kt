/*
 * Wraps a ContentApi so that every call waits on ChercherAreaGate for the chercher area first.
 * Each override builds the inner request with its arguments unchanged and hands it to the gate.
 * The gate's wait lasts at most one second and never fails: a timeout or error just lets the
 * request go ahead. Maybe results use afterChercherArea, and the one Single result uses
 * afterChercherAreaSingle.
 */
package app.location2

import io.reactivex.Maybe
import io.reactivex.Single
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
import retrofit2.Response

/**
 * The inner api does the actual work, and the delegate supplies only the wait that comes before
 * subscription.
 */
internal class ChercherAwareContentApi(private val api: ContentApi, private val delegate: ChercherAreaGate) : ContentApi {

  override fun getMapTile(zoom: Int, xTile: Int, yTile: Int, shops: List<String>, retailers: List<String>, retailerTypes: List<String>, offers: List<String>, customPathTag: ServiceFactory.CustomPathTag?): Maybe<Map> {
    // The inner Maybe is built at once, but andThen subscribes to it only after the wait
    // completes, so with the one-second timeout a tile can arrive up to about a second later.
    return delegate.afterChercherArea(api.getMapTile(zoom, xTile, yTile, shops, retailers, retailerTypes, offers, customPathTag))
  }

  override fun getCatalog(id: String, customPathTag: ServiceFactory.CustomPathTag?): Maybe<Catalog> {
    return delegate.afterChercherArea(api.getCatalog(id, customPathTag))
  }

  override fun getCatalogOffers(id: String, customPathTag: ServiceFactory.CustomPathTag?): Maybe<com.zennolix.protobuf.content.v3.mobile.Catalog> {
    return delegate.afterChercherArea(api.getCatalogOffers(id, customPathTag))
  }

  override fun getEntities(lat: String, lng: String): Maybe<Entities> {
    // There is no custom path tag here; latitude and longitude go through as the same strings.
    return delegate.afterChercherArea(api.getEntities(lat, lng))
  }

  override fun getLocation(slug: String, customPathTag: ServiceFactory.CustomPathTag?): Maybe<Location> {
    return delegate.afterChercherArea(api.getLocation(slug, customPathTag))
  }

  override fun getLocationInfo(lat: String, lng: String): Single<Response<LocationInfo>> {
    // This is the only Single in this api, and its Retrofit Response wrapper, including any error
    // status, passes through the gate untouched.
    return delegate.afterChercherAreaSingle(api.getLocationInfo(lat, lng))
  }

  override fun getLocationRetailerOffers(retailerId: String, lat: String, lng: String, customPathTag: ServiceFactory.CustomPathTag?): Maybe<Catalogs> {
    return delegate.afterChercherArea(api.getLocationRetailerOffers(retailerId, lat, lng, customPathTag))
  }

  override fun getLocationRetailerShops(retailerId: String, lat: String, lng: String, customPathTag: ServiceFactory.CustomPathTag?): Maybe<Shops> {
    return delegate.afterChercherArea(api.getLocationRetailerShops(retailerId, lat, lng, customPathTag))
  }

  override fun getOffer(id: String, customPathTag: ServiceFactory.CustomPathTag?): Maybe<Offer> {
    // Errors from the inner Maybe still reach the subscriber, because onErrorComplete in the gate
    // covers only the wait.
    return delegate.afterChercherArea(api.getOffer(id, customPathTag))
  }

  override fun getOfferForLocation(slug: String, id: String, customPathTag: ServiceFactory.CustomPathTag?): Maybe<Offer> {
    return delegate.afterChercherArea(api.getOfferForLocation(slug, id, customPathTag))
  }

  override fun getRetailer(id: String, customPathTag: ServiceFactory.CustomPathTag?): Maybe<Retailer> {
    return delegate.afterChercherArea(api.getRetailer(id, customPathTag))
  }

  override fun getRetailerInfoForLocation(locationSlug: String, retailerSlug: String, customPathTag: ServiceFactory.CustomPathTag?): Maybe<LocationInfo> {
    return delegate.afterChercherArea(api.getRetailerInfoForLocation(locationSlug, retailerSlug, customPathTag))
  }

  override fun getShop(id: String, customPathTag: ServiceFactory.CustomPathTag?): Maybe<Shop> {
    return delegate.afterChercherArea(api.getShop(id, customPathTag))
  }

  override fun postMapTile(zoom: Int, xTile: Int, yTile: Int, filter: Filter, customPathTag: ServiceFactory.CustomPathTag?): Maybe<Map> {
    // This uses the same wait as getMapTile; only the filter object takes the place of the shop,
    // retailer and offer lists.
    return delegate.afterChercherArea(api.postMapTile(zoom, xTile, yTile, filter, customPathTag))
  }
}
