/*
 * Declares the store for shops, retailers, segments, banners and catalogs. Writes take protobuf
 * messages or app-side records, and reads return app-side entities, with every id an okio
 * ByteString. Reads return sets of shop ids, lists of shops or nullable single lookups, and the
 * interface does not fix which shops count as active or nearby.
 */
package app.data

import com.zennolix.android.AndroidLocation
import com.zennolix.android.model.entity.Catalog2
import com.zennolix.android.model.entity.Compilation
import com.zennolix.android.model.entity.Point
import com.zennolix.android.model.entity.RetailerType
import com.zennolix.android.model.entity.Segment
import com.zennolix.android.model.entity.Shop
import com.zennolix.protobuf.content.v3.mobile.Catalog
import com.zennolix.protobuf.content.v3.mobile.Entities
import com.zennolix.protobuf.content.v3.mobile.Retailer
import app.catalog.location.RetailerCollections
import app.db.CatalogCover
import app.db.MissingLocationRetailer
import okio.ByteString

interface ShopRepository {

    fun getShopIdSet2(): Set<ByteString>

    fun storeUserSettings(collections: RetailerCollections)

    fun applyCatalogs(catalogs: Collection<Catalog>, replace: Boolean)

    fun storeEntities(entities: Entities)

    fun getCompilations(): List<Compilation>

    fun storeRetailers(retailers: Collection<Retailer>)

    fun getRetailerIds(): Set<ByteString>

    fun getAllIds(): Set<ByteString>

    fun getRetailers(): List<com.zennolix.android.model.entity.Retailer>

    /**
     * The result is nullable, so callers need a branch for null.
     */
    fun getRetailer(id: ByteString): com.zennolix.android.model.entity.Retailer?

    fun getRetailersByType(onlyActiveTypes: Boolean): Collection<com.zennolix.android.model.entity.Retailer>

    /**
     * Takes a collection plus a replaceAll flag, unlike storeShops, which takes a Sequence and no
     * flag.
     */
    fun storeShopsFromProto(shops: Collection<com.zennolix.protobuf.content.v3.mobile.Shop>, replaceAll: Boolean)

    fun storeShops(shops: Sequence<com.zennolix.protobuf.content.v3.mobile.Shop>)

    fun linkShopsToPoint(point: Point, shopIds: Collection<ByteString>)

    fun getRetailerBanners(retailerId: ByteString): List<Catalog2>

    fun storeBanners(banners: Collection<CatalogCover>)

    fun saveSnapshot(snapshot: MissingLocationRetailer)

    fun refresh()

    fun invalidate()

    /**
     * Takes a location and an active-types switch and returns shops keyed by ByteString.
     */
    fun getShopsNearby(location: AndroidLocation, onlyActiveTypes: Boolean): Map<ByteString, Shop>

    fun getShops(): List<Shop>

    fun getActiveShops(): List<Shop>

    fun getShopsByIds(ids: Collection<ByteString>): List<Shop>

    fun filterShopIds(shopIds: Collection<ByteString>): Set<ByteString>

    /**
     * Nullable: yields three segments or null.
     */
    fun getSegmentTriple(segmentId: ByteString): Triple<Segment, Segment, Segment>?

    fun getShopIdsAll(): Set<ByteString>

    fun hasShop(id: ByteString): Boolean

    fun getShopIdSet(): Set<ByteString>

    fun getShopIdsForRetailers(retailerIds: Collection<ByteString>): Set<ByteString>

    /**
     * Takes a Set, where filterShopIds accepts any Collection; both return Sets.
     */
    fun filterActiveShopIds(shopIds: Set<ByteString>): Set<ByteString>

    fun getShop(id: ByteString): Shop?

    fun clearCache()

    /**
     * clear, reset and clearCache are three separate calls, and the interface does not define how
     * they differ.
     */
    fun clear()

    fun reset()

    fun hasData(): Boolean

    fun getBanners(): List<Catalog2>

    fun getOffersById(): Map<ByteString, CatalogCover>

    fun getSegments(): Collection<Segment>

    fun getSegment(id: ByteString): Segment?

    fun removeSegment(id: ByteString)

    fun getRetailerTypes(): Collection<RetailerType>

    fun isLoaded(): Boolean
}
