/*
 * Keeps a local Room copy of retailer content (segments, compilations, retailer types, retailers,
 * shops with map tiles, catalogs, offers and the join rows between them) and answers queries
 * against it. Segments, retailer types and retailers are also cached in memory: the first reader
 * under entitiesLock loads them, and every write that changes those tables clears entitiesLoaded
 * so the next reader reloads. Favourites are copied once from the user database under
 * favoritesLock before any favourite query runs. Refreshes follow a mark-stale, insert-fresh,
 * delete-stale cycle: storeUserSettings marks rows stale, the store and apply methods write fresh
 * rows, and refresh deletes the rows still stale.
 */
package com.zennolix.android.data.room

import android.util.Log
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.catalog.location.RetailerCollections
import app.data.ShopRepository
import app.db.CatalogCover
import app.db.CatalogDb
import app.db.CatalogOfferJoin
import app.db.CatalogShopJoin
import app.db.CompilationDb
import app.db.MissingLocationRetailer
import app.db.OfferCompilationJoin
import app.db.OfferDb
import app.db.RetailerDb
import app.db.RetailerFavoriteEntity
import app.db.RetailerTypeDb
import app.db.SegmentDb
import app.db.ShopDb
import app.db.ShopFavoriteDb
import app.db.ShopTileDb
import app.util.CrashLogger
import app.util.ElapsedTimer
import com.zennolix.android.AndroidLocation
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.RetailerIndexCache
import com.zennolix.android.model.toUuid as asUuid
import com.zennolix.android.model.entity.CalculatedPrice
import com.zennolix.android.model.entity.Catalog2
import com.zennolix.android.model.entity.Compilation
import com.zennolix.android.model.entity.Entity2 as Entity
import com.zennolix.android.model.entity.Point
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.RetailerType
import com.zennolix.android.model.entity.Segment
import com.zennolix.android.model.entity.Shop
import com.zennolix.protobuf.content.v3.mobile.Catalog
import com.zennolix.protobuf.content.v3.mobile.Entities
import com.zennolix.protobuf.content.v3.mobile.Offer
import com.zennolix.protobuf.content.v3.mobile.Retailer as RetailerProto
import com.zennolix.protobuf.content.v3.mobile.Shop as ShopProto
import okio.ByteString

// Writes a debug line tagged with the caller location and the current thread.
private inline fun logTrace(message: String) {
    Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
}

/**
 * Opens a named timing span: when logging is enabled it logs "->name" and puts a new ElapsedTimer
 * into the shared registry under that name, replacing any timer already stored there. Registry
 * writes are guarded by the CrashLogger monitor.
 */
private inline fun traceBegin(name: String) {
    if (CrashLogger.isLoggingEnabled()) {
        if (CrashLogger.isLoggingEnabled()) {
            logTrace("->$name")
        }
        synchronized(CrashLogger) {
            CrashLogger.getRegistry()[name] = ElapsedTimer()
        }
    }
}

/**
 * Closes a span opened by traceBegin with the same name: logs "<-name time=…" using the timer's
 * restart() result, then removes the entry. If no timer is registered under the name, the logged
 * time is 0.
 */
private inline fun traceEnd(name: String) {
    if (CrashLogger.isLoggingEnabled()) {
        // The read of the registry is not guarded by the CrashLogger monitor; only the put and the
        // remove are.
        val elapsed = CrashLogger.getRegistry()[name]?.restart() ?: 0L
        if (CrashLogger.isLoggingEnabled()) {
            logTrace("<-$name time=$elapsed")
        }
        synchronized(CrashLogger) {
            CrashLogger.getRegistry().remove(name)
        }
    }
}

/**
 * Wraps a block in traceBegin/traceEnd and returns the block's result unchanged. traceEnd runs
 * only when the block returns normally; if it throws, the exception propagates and the registry
 * entry for the name stays in place.
 */
private inline fun <T> trackTime(name: String, block: () -> T): T {
    traceBegin(name)
    val result = block()
    traceEnd(name)
    return result
}

// Runs the block in a transaction, non-exclusive when write-ahead logging is on.
private inline fun SupportSQLiteOpenHelper.withTransaction(block: SupportSQLiteDatabase.() -> Unit) {
    // Each call fetches writableDatabase from the helper, so the transaction is opened on the same
    // connection that the DAOs write through.
    val db = writableDatabase
    // With write-ahead logging enabled, a non-exclusive (IMMEDIATE) transaction lets readers keep
    // going while this one writes. Without it, beginTransaction takes an exclusive lock.
    if (db.isWriteAheadLoggingEnabled) {
        db.beginTransactionNonExclusive()
    } else {
        db.beginTransaction()
    }
    // If the block throws, setTransactionSuccessful is skipped and endTransaction rolls the work
    // back. Calls made inside an enclosing withTransaction nest, and the enclosing transaction
    // decides the commit.
    try {
        db.block()
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
    }
}

/**
 * Implements ShopRepository on top of the content database, with two user-database DAOs: one for
 * synced favourites and one for cart items. The memory caches are plain maps that are replaced and
 * never mutated. A map reference read inside entitiesLock therefore stays unchanged after the lock
 * is released, so callers do their DAO work outside the lock. No method holds entitiesLock and
 * favoritesLock at the same time.
 */
class RetailerContentRepository(
    private val time: DateUtils2,
    private val database: ContentDatabase,
    private val contentPriorityRepository: RetailerIndexCache,
    usrDb: UsrDatabase
) : ShopRepository {

    private val segmentDao = database.segmentDao()
    private val compilationDao = database.compilationDao()
    private val retailerTypeDao = database.retailerTypeDao()
    private val shopDao = database.shopDao()
    private val shopTileDao = database.shopTileDao()
    private val retailerDao = database.retailerDao()
    private val catalogDao = database.catalogDao()
    private val catalogOfferDao = database.catalogOfferDao()
    private val catalogShopDao = database.catalogShopDao()
    private val offerDao = database.offerDao()
    private val offerCompilationDao = database.offerCompilationDao()

    /**
     * Guards favoritesSynced and the one-time copy done by syncFavorites. It is taken by every
     * path that reads the favourite tables for the first time.
     */
    private val favoritesLock = Any()

    /**
     * Copies favourites from the user database into the content database's favourite tables.
     * Entries marked retailer-only become retailer favourites; other entries become shop
     * favourites, except those whose isEmpty is true. Callers hold favoritesLock and set
     * favoritesSynced afterwards, so the copy runs once per repository instance.
     */
    private fun syncFavorites() {
        val entities = dataSyncFavoriteDao.getAll()
        val shopFavorites = ArrayList<ShopFavoriteDb>()
        val retailerFavorites = ArrayList<RetailerFavoriteEntity>()
        for (entity in entities) {
            if (entity.isRetailerOnly) {
                retailerFavorites.add(RetailerFavoriteEntity(entity.retailerId.asUuid()))
            } else if (!entity.isEmpty) {
                shopFavorites.add(ShopFavoriteDb(id = entity.shopId.asUuid(), retailerId = entity.retailerId.asUuid()))
            }
        }
        // When the user database has no favourites at all, the local tables are left as they are.
        if (shopFavorites.isNotEmpty() || retailerFavorites.isNotEmpty()) {
            // Only the row counts are compared. For example, 3 shop favourites and 1 retailer
            // favourite against local counts of 3 and 1 writes nothing, while any count mismatch
            // replaces both tables completely.
            if (shopFavorites.size != shopFavoriteDao.getCount() || retailerFavorites.size != retailerFavoriteDao.getCount()) {
                // Deleting and reinserting inside one transaction means a reader never sees the
                // tables empty partway through.
                database.openHelper.withTransaction {
                    shopFavoriteDao.deleteAll()
                    retailerFavoriteDao.deleteAll()
                    shopFavoriteDao.insertAll(shopFavorites)
                    retailerFavoriteDao.insertAll(retailerFavorites)
                }
            }
        }
    }

    private val shopFavoriteDao = database.shopFavoriteDao()
    private val retailerFavoriteDao = database.retailerFavoriteDao()
    private val dataSyncFavoriteDao = usrDb.dataSyncFavoriteDao()
    private val cartItemDao = usrDb.cartItemDao()
    /**
     * Recomputed on every access from the cart items. Each stored shop-id blob is decoded by
     * cartIdCodec into ByteStrings, nulls and undecodable blobs are dropped, and duplicates
     * collapse in the HashSet.
     */
    private val cartIds: Set<ByteString>
        get() {
            // An empty result from findShopIds short-circuits to emptySet without touching the
            // codec.
            val shopIds = cartItemDao.findShopIds().takeIf { it.isNotEmpty() }
            return if (shopIds != null) {
                shopIds.flatMapTo(HashSet()) { cartIdCodec.bytesToByteStrings(it)?.filterNotNull() ?: emptyList() }
            } else emptySet()
        }
    /**
     * Set to true once syncFavorites has run, and read and written only under favoritesLock.
     * Nothing in this class sets it back to false.
     */
    private var favoritesSynced = false

    private val catalogCoverDao = database.catalogCoverDao()
    private val missingLocationRetailerDao = database.missingLocationRetailerDao()

    /**
     * Guards entitiesLoaded and the three cached maps below. Every reader uses the same
     * check-load-set sequence, so loadEntities runs at most once between invalidations.
     */
    private val entitiesLock = Any()
    private var entitiesLoaded = false
    /**
     * Each map is rebuilt by loadEntities, and retailersById is also replaced by storeRetailers.
     * None of them is mutated in place.
     */
    private var segmentsById: Map<ByteString, Segment> = emptyMap()
    private var retailersById: Map<ByteString, Retailer> = emptyMap()
    private var retailerTypesById: Map<ByteString, RetailerType> = emptyMap()
    private val cartIdCodec = BinaryConverters()

    /**
     * Set to 20 seconds at construction and reset to the same value by storeUserSettings.
     */
    private var refreshIntervalMillis: Long = 20 * 1000L

    /**
     * Rebuilds all three caches from the database. Retailer types must be loaded first, because
     * each Retailer is constructed with its type. A retailer whose typeId has no stored type is
     * left out of retailersById.
     */
    private fun loadEntities() {
        segmentsById = segmentDao.getAll().associateBy({ it.id }, { Segment(it) })
        retailerTypesById = retailerTypeDao.getAll().associateBy({ it.id }, { RetailerType(it) })
        val retailerTypesMap = retailerTypesById
        retailersById = retailerDao.getAll().mapNotNull {
            retailerTypesMap[it.typeId]?.let { retailerType -> Retailer(it, retailerType) }
        }.associateBy { it.id }
    }

    /**
     * Forces the lazy load. It reports true only when at least one segment and at least one typed
     * retailer are cached; an empty or partly filled database gives false.
     */
    override fun isLoaded(): Boolean = synchronized(entitiesLock) {
        if (!entitiesLoaded) {
            loadEntities()
            entitiesLoaded = true
        }
        segmentsById.isNotEmpty() && retailersById.isNotEmpty()
    }

    /**
     * Resolves a segment into (level-1 ancestor, level-2 ancestor, the segment itself). For
     * example, a level-4 segment walks up through its level-3 parent to a level-2 node, and that
     * node's parent becomes the first element.
     */
    override fun getSegmentTriple(segmentId: ByteString): Triple<Segment, Segment, Segment>? {
        val segments = synchronized(entitiesLock) {
            if (!entitiesLoaded) {
                loadEntities()
                entitiesLoaded = true
            }
            segmentsById
        }
        val segment = segments[segmentId] ?: return null
        var levelup = segment
        // Segments at level 3 or deeper climb parent links until they reach level 2. A missing
        // parent anywhere on the way returns null.
        if (segment.level > 2) {
            while (levelup.level != 2L) {
                levelup = segments[levelup.parentId] ?: return null
            }
        }
        // A level-1 segment yields (s, s, s), and a level-2 segment yields (parent, s, s). Any
        // other level, such as 0, yields null, as does a level-2 segment whose parent is not
        // cached.
        val segmentSubcategory = (if (levelup.level == 1L) {
            levelup
        } else if (levelup.level == 2L) {
            segments[levelup.parentId]
        } else null) ?: return null
        return Triple(segmentSubcategory, levelup, segment)
    }

    override fun getSegments(): Collection<Segment> = synchronized(entitiesLock) {
        if (!entitiesLoaded) {
            loadEntities()
            entitiesLoaded = true
        }
        segmentsById.values
    }

    /**
     * Reads straight from the DAO on every call, without caching. Compilations are not part of the
     * entity cache.
     */
    override fun getCompilations(): List<Compilation> = compilationDao.getAll().map { Compilation(it) }

    /**
     * Returns the distinct retailer ids reported by shopDao.findMissingRetailerIds, timed under
     * the span name given here.
     */
    override fun getRetailerIds(): Set<ByteString> = trackTime("getMissingAndStaledShopRetailerIds") {
        shopDao.findMissingRetailerIds().toSet()
    }

    override fun getRetailers(): List<Retailer> {
        val retailerTypeByIdMap = synchronized(entitiesLock) {
            if (!entitiesLoaded) {
                loadEntities()
                entitiesLoaded = true
            }
            retailerTypesById
        }
        // entitiesLock is released before favoritesLock is taken, so the two locks are never held
        // together.
        synchronized(favoritesLock) {
            if (!favoritesSynced) {
                syncFavorites()
                favoritesSynced = true
            }
            // Each favourite row's typeId is looked up in the cached retailer types, and rows with
            // an unknown type are dropped.
            return retailerFavoriteDao.getAll().mapNotNull {
                retailerTypeByIdMap[it.typeId]?.let { retailerType -> Retailer(it, retailerType) }
            }
        }
    }

    override fun getRetailerTypes(): Collection<RetailerType> = synchronized(entitiesLock) {
        if (!entitiesLoaded) {
            loadEntities()
            entitiesLoaded = true
        }
        retailerTypesById.values
    }

    /**
     * Joins every stored shop with its cached retailer. Shops whose retailer is not in
     * retailersById, including retailers dropped for lacking a type, are left out.
     */
    override fun getShops(): List<Shop> {
        val retailersMap = synchronized(entitiesLock) {
            if (!entitiesLoaded) {
                loadEntities()
                entitiesLoaded = true
            }
            retailersById
        }
        // Reads the whole shop table on each call.
        return shopDao.getAll().mapNotNull {
            retailersMap[it.retailerId]?.let { retailer -> Shop(it, retailer) }
        }
    }

    override fun getShop(id: ByteString): Shop? {
        val retailersMap = synchronized(entitiesLock) {
            if (!entitiesLoaded) {
                loadEntities()
                entitiesLoaded = true
            }
            retailersById
        }
        // Returns null both when the shop row is missing and when its retailer is not cached.
        return shopDao.getById(id)?.let { shop -> retailersMap[shop.retailerId]?.let { retailer -> Shop(shop, retailer) } }
    }

    /**
     * Returns the favourite shops from shopFavoriteDao.getFavoriteShops, each joined with its
     * cached retailer, after making sure favourites have been synced.
     */
    override fun getActiveShops(): List<Shop> {
        val retailersMap = synchronized(entitiesLock) {
            if (!entitiesLoaded) {
                loadEntities()
                entitiesLoaded = true
            }
            retailersById
        }
        synchronized(favoritesLock) {
            if (!favoritesSynced) {
                syncFavorites()
                favoritesSynced = true
            }
            return shopFavoriteDao.getFavoriteShops().mapNotNull {
                retailersMap[it.retailerId]?.let { retailer -> Shop(it, retailer) }
            }
        }
    }

    /**
     * Picks a lookup strategy by input size so that the number of bound SQL parameters stays below
     * 999. Shops whose retailer is not cached are dropped in every branch.
     */
    override fun getShopsByIds(ids: Collection<ByteString>): List<Shop> {
        if (ids.isEmpty()) return emptyList()
        val retailersMap = synchronized(entitiesLock) {
            if (!entitiesLoaded) {
                loadEntities()
                entitiesLoaded = true
            }
            retailersById
        }
        // A single id uses the primary-key lookup and returns a list with at most one shop.
        if (ids.size == 1) {
            return shopDao.getById(ids.first())?.let { shop ->
                retailersMap[shop.retailerId]?.let { retailer -> Shop(shop, retailer) }
            }?.let { listOf(it) }.orEmpty()
        } else if (ids.size < 999) {
            // From 2 to 998 ids, one query binds all of them as parameters.
            return shopDao.getByIds(ids.toList()).mapNotNull { shop ->
                retailersMap[shop.retailerId]?.let { retailer -> Shop(shop, retailer) }
            }
        }
        else {
            // With 999 or more ids, the whole table is read and filtered in memory. Each row costs
            // one contains call on ids, which is fast only when ids is a Set.
            return shopDao.getAll().asSequence().filter { it.id in ids }.mapNotNull { shop ->
                retailersMap[shop.retailerId]?.let { retailer -> Shop(shop, retailer) }
            }.toList()
        }
    }

    override fun hasShop(id: ByteString): Boolean {
        // True when countById returns anything other than zero.
        return shopDao.countById(id) != 0
    }

    override fun getOffersById(): Map<ByteString, CatalogCover> {
        // Keyed by retailerId. If several covers share a retailer, the last one returned by the
        // DAO wins.
        return catalogCoverDao.getAll().associateBy { it.retailerId }
    }

    /**
     * Returns the cached Retailer, loading the caches first if needed. It is null for unknown ids
     * and for retailers whose type is not stored.
     */
    override fun getRetailer(id: ByteString): Retailer? = synchronized(entitiesLock) {
        if (!entitiesLoaded) {
            loadEntities()
            entitiesLoaded = true
        }
        retailersById[id]
    }

    /**
     * Returns the input ids minus those reported by retailerDao.findFreshIds. Only the first 999
     * ids are passed to the query, which keeps the argument list within the bound-parameter limit.
     */
    override fun getShopIdsForRetailers(retailerIds: Collection<ByteString>): Set<ByteString> {
        if (retailerIds.isEmpty()) return emptySet()
        return trackTime("getMissingAndStaledRetailerIds") {
            val freshRetailerIds = retailerDao.findFreshIds(retailerIds.take(999))
            // A Set input is subtracted from directly; any other collection is first copied into a
            // HashSet, which also removes duplicates.
            if (retailerIds is Set) retailerIds - freshRetailerIds else retailerIds.toHashSet() - freshRetailerIds
        }
    }

    /**
     * Returns the distinct values of shopFavoriteDao.findFavoriteRetailerIds after the one-time
     * favourite sync.
     */
    override fun getShopIdSet(): Set<ByteString> = synchronized(favoritesLock) {
        if (!favoritesSynced) {
            syncFavorites()
            favoritesSynced = true
        }
        shopFavoriteDao.findFavoriteRetailerIds().toSet()
    }

    /**
     * Unions the ids from shopFavoriteDao.findStaleFavoriteIds with the cart's shop ids, excluding
     * the cart ids that shopDao.findFreshIds returns. The HashSet removes overlap between the two
     * sources.
     */
    override fun getShopIdSet2(): Set<ByteString> = trackTime("getMissingAndStaledFavoriteAndCartShopIds") {
        val shopIds = synchronized(favoritesLock) {
            if (!favoritesSynced) {
                syncFavorites()
                favoritesSynced = true
            }
            shopFavoriteDao.findStaleFavoriteIds().toHashSet()
        }
        val cartShopIds = cartIds
        // The cart ids are read outside favoritesLock, and the fresh-id query sees at most 999 of
        // them.
        shopIds.addAll(if (cartShopIds.isEmpty()) emptyList() else cartShopIds - shopDao.findFreshIds(cartShopIds.take(999)))
        shopIds
    }

    /**
     * Favourites are synced before catalogShopDao.findActiveCatalogIds is queried, and that query
     * runs while favoritesLock is held.
     */
    override fun getShopIdsAll(): Set<ByteString> {
        val res = trackTime("getMissingAndStaledFavoriteCatalogIds") {
            synchronized(favoritesLock) {
                if (!favoritesSynced) {
                    syncFavorites()
                    favoritesSynced = true
                }
                catalogShopDao.findActiveCatalogIds().toSet()
            }
        }
        return res
    }

    /**
     * Same shape as getShopIdSet2, but for retailers: retailerFavoriteDao.findMissingRetailerIds,
     * plus cart retailer ids that retailerDao.findFreshIds does not return.
     */
    override fun getAllIds(): Set<ByteString> = trackTime("getMissingAndStaledFavoriteAndCartRetailerIds") {
        val retailerIds = synchronized(favoritesLock) {
            if (!favoritesSynced) {
                syncFavorites()
                favoritesSynced = true
            }
            retailerFavoriteDao.findMissingRetailerIds().toHashSet()
        }
        val cartRetailerIds = cartItemDao.findRetailerIds()
        // Subtracting from a List keeps its duplicates, but they collapse once added to the
        // HashSet.
        retailerIds.addAll(if (cartRetailerIds.isEmpty()) emptyList() else cartRetailerIds - retailerDao.findFreshIds(cartRetailerIds.take(999)))
        retailerIds
    }

    /**
     * Maps every catalog row to Catalog2, with no filtering.
     */
    override fun getBanners() = catalogDao.getAll().map(::Catalog2)

    override fun getRetailerBanners(retailerId: ByteString) = catalogDao.getByRetailer(retailerId).map(::Catalog2)

    /**
     * Returns the given shop ids minus those reported by shopDao.findIdsInCatalogs. An empty input
     * returns without a query.
     */
    override fun filterActiveShopIds(shopIds: Set<ByteString>): Set<ByteString> {
        return if (shopIds.isNotEmpty()) {
            // Only the first 999 ids are bound into the query, but the subtraction runs over the
            // full input set.
            shopIds - shopDao.findIdsInCatalogs(shopIds.take(999))
        } else emptySet()
    }

    /**
     * Mirrors getShopIdsForRetailers for shops: input ids minus those returned by
     * shopDao.findFreshIds, with a Set input used as is.
     */
    override fun filterShopIds(shopIds: Collection<ByteString>): Set<ByteString> {
        if (shopIds.isEmpty()) return emptySet()
        return trackTime("getMissingAndStaledShopIds") {
            val freshShopIds = shopDao.findFreshIds(shopIds.take(999))
            if (shopIds is Set) shopIds - freshShopIds else shopIds.toHashSet() - freshShopIds
        }
    }

    /**
     * Marks favourite shops, favourite retailers and the current cart's shops and retailers fresh
     * in one transaction.
     */
    override fun invalidate() {
        // Both cart queries run before favoritesLock is taken, so the lock is not held during
        // user-database reads.
        val cartShopIds = cartIds
        val cartRetailerIds = cartItemDao.findRetailerIds()
        // The lock is taken before the transaction, in the order of every other favourites path.
        synchronized(favoritesLock) {
            database.openHelper.withTransaction {
                if (!favoritesSynced) {
                    syncFavorites()
                    favoritesSynced = true
                }
                shopFavoriteDao.markFavoriteShopsFresh()
                retailerFavoriteDao.markFavoriteRetailersFresh()
                if (cartShopIds.isNotEmpty()) {
                    shopDao.markFresh(cartShopIds.toList())
                }
                if (cartRetailerIds.isNotEmpty()) {
                    retailerDao.markFresh(cartRetailerIds)
                }
            }
        }
    }

    /**
     * Prunes offers using today's ISO date from the injected clock. It deletes expired offers,
     * then join rows left without their offers, then recounts cover offer totals, all in one
     * transaction so the counts match the pruned rows.
     */
    override fun reset() = trackTime("deleteOld") {
        val today = DateUtils2.formatIsoDate(time.currentCalendar())
        database.openHelper.withTransaction {
            offerDao.deleteExpiredBefore(today)
            catalogOfferDao.deleteOrphanOffers()
            offerCompilationDao.deleteOrphanOffers()
            // Passes the open transaction's database so the raw SQL runs inside the same
            // transaction.
            updateCatalogCoverOfferCount(this)
        }
    }

    /**
     * Runs offersCountQuery (shown in the companion), which rewrites CatalogCover.offerCount from
     * the number of OfferDb rows per retailer.
     */
    private fun updateCatalogCoverOfferCount(sqlDatabase: SupportSQLiteDatabase) {
        trackTime("updateCatalogCoverOfferCount") {
            sqlDatabase.execSQL(offersCountQuery)
        }
    }

    /**
     * Keeps a MissingLocationRetailer row only while something is still missing: the row is
     * inserted if either flag is true and deleted once both are false.
     */
    override fun saveSnapshot(missingLocationRetailer: MissingLocationRetailer) {
        if (missingLocationRetailer.missingShops || missingLocationRetailer.missingCatalogs) {
            missingLocationRetailerDao.insert(missingLocationRetailer)
        } else {
            missingLocationRetailerDao.delete(missingLocationRetailer)
        }
    }

    /**
     * Calls catalogShopDao.deleteOrphanShops and then deleteOrphanCatalogs in one transaction,
     * under the "deleteMissingCatalogs" timing span.
     */
    override fun clearCache() {
        trackTime("deleteMissingCatalogs") {
            database.openHelper.withTransaction {
                catalogShopDao.deleteOrphanShops()
                catalogShopDao.deleteOrphanCatalogs()
            }
        }
    }

    /**
     * An empty collection skips the DAO call.
     */
    override fun storeBanners(covers: Collection<CatalogCover>) {
        if (covers.isNotEmpty()) {
            catalogCoverDao.insertAll(covers)
        }
    }

    /**
     * Deletes by id from the missing-location table; no segment table is touched.
     */
    override fun removeSegment(id: ByteString) {
        missingLocationRetailerDao.deleteById(id)
    }

    /**
     * Empties every content table in one transaction. Favourites, catalog covers and
     * missing-location rows are not deleted here.
     */
    override fun clear() = trackTime("content.clear") {
        synchronized(entitiesLock) {
            database.openHelper.withTransaction {
                retailerTypeDao.deleteAll()
                retailerDao.deleteAll()
                segmentDao.deleteAll()
                compilationDao.deleteAll()
                catalogShopDao.deleteAll()
                catalogDao.deleteAll()
                shopTileDao.deleteAll()
                shopDao.deleteAll()
                offerCompilationDao.deleteAll()
                catalogOfferDao.deleteAll()
                offerDao.deleteAll()
            }
            // Reset inside entitiesLock, right after the commit, so the next reader reloads the
            // now empty caches instead of reading stale maps.
            entitiesLoaded = false
        }
    }

    /**
     * True when countCatalogOffers returns a nonzero value.
     */
    override fun hasData() = catalogShopDao.countCatalogOffers() != 0

    /**
     * Replaces segments, compilations and retailer types with the given snapshot. The three mapped
     * sequences are lazy and are first iterated by insertAll inside the transaction.
     */
    override fun storeEntities(entities: Entities) {
        // A segment without an id or a title is skipped. Other missing fields get defaults:
        // EMPTY_ID parent, empty strings, level 0, order 0, age rating 0 and inactive.
        val segments = entities.segments.asSequence().mapNotNull {
            SegmentDb(
                id = it.id ?: return@mapNotNull null,
                parentId = it.parentId ?: Entity.EMPTY_ID,
                title = it.title ?: return@mapNotNull null,
                iconUrl = it.iconUrl.orEmpty(),
                level = it.level ?: 0L,
                orderNum = it.ordernum ?: 0L,
                ageRating = it.ageRating ?: 0,
                slug = it.slug.orEmpty(),
                active = it.active ?: false
            )
        }
        // A compilation needs only an id; a missing title becomes an empty string.
        val compilations = entities.compilations.asSequence().mapNotNull {
            CompilationDb(
                id = it.id ?: return@mapNotNull null,
                parentId = it.parentId ?: Entity.EMPTY_ID,
                title = it.title.orEmpty(),
                iconUrl = it.iconUrl.orEmpty(),
                level = it.level ?: 0L,
                orderNum = it.ordernum ?: 0L,
                ageRating = it.ageRating ?: 0,
                type = it.type.orEmpty(),
                slug = it.slug.orEmpty(),
                active = it.active ?: false
            )
        }
        val retailerTypes = entities.retailerTypes.asSequence().mapNotNull {
            RetailerTypeDb(
                id = it.id ?: return@mapNotNull null,
                name = it.name.orEmpty(),
                orderNum = it.ordernum ?: 0L,
                active = it.active ?: false,
                compilationsOrder = it.compilationsOrder.orEmpty()
            )
        }
        // The whole replacement runs while entitiesLock is held, so no reader can load the caches
        // from half-written tables.
        trackTime("setEntities") {
            synchronized(entitiesLock) {
                database.openHelper.withTransaction {
                    segmentDao.deleteAll()
                    compilationDao.deleteAll()
                    retailerTypeDao.deleteAll()

                    // Existing offer-compilation links are marked stale, not deleted; a later
                    // refresh removes those not rewritten as fresh in the meantime.
                    offerCompilationDao.markAllStale()

                    segmentDao.insertAll(segments.asIterable())
                    compilationDao.insertAll(compilations.asIterable())
                    retailerTypeDao.insertAll(retailerTypes.asIterable())
                }
                // Forces a reload, since the cached segments and retailer types now describe
                // replaced rows.
                entitiesLoaded = false
            }
        }
    }

    /**
     * Inserts retailers from proto messages, skipping any without an id, a typeId or a title. If
     * the caches are already loaded, the new retailers are merged in directly instead of
     * invalidating the cache.
     */
    override fun storeRetailers(newRetailers: Collection<RetailerProto>) {
        val retailersItems = newRetailers.mapNotNull {
            RetailerDb(
                id = it.id ?: return@mapNotNull null,
                typeId = it.typeId ?: return@mapNotNull null,
                title = it.title ?: return@mapNotNull null,
                iconUrl = it.iconUrl.orEmpty(),
                logoUrl = it.logoUrl.orEmpty(),
                primaryColor = it.primaryColor.orEmpty(),
                secondaryColor = it.secondaryColor.orEmpty(),
                totalOffers = it.totalOffers ?: 0L,
                slug = it.slug.orEmpty(),
                stale = false
            )
        }
        // Returns early when nothing valid remains, so neither the DAO nor the cache is touched.
        if (retailersItems.isEmpty()) return
        retailerDao.insertAll(retailersItems)
        synchronized(entitiesLock) {
            // When the caches are not loaded, nothing is merged; the next loadEntities reads these
            // rows from the database.
            if (entitiesLoaded) {
                val retailerTypesTable = retailerTypesById
                // A new map is built with the added entries taking precedence over old ones with
                // the same id. Retailers whose type is not cached are skipped.
                retailersById = retailersById + retailersItems.mapNotNull {
                    retailerTypesTable[it.typeId]?.let { retailerType -> Retailer(it, retailerType) }
                }.associateBy { it.id }
            }
        }
    }

    /**
     * Finds shops in the tiles near a location and keeps the closest shop per retailer. The result
     * map's iteration order follows increasing distance.
     */
    override fun getShopsNearby(location: AndroidLocation, onlyActiveTypes: Boolean): Map<ByteString, Shop> {
        // The location is converted to the same tile coordinates that storeShops and
        // storeShopsFromProto write. Shops stored without a tile row are not found here.
        val (tileX, tileY) = ShopTileDb.tileOf(location)
        val retailersMap = synchronized(entitiesLock) {
            if (!entitiesLoaded) {
                loadEntities()
                entitiesLoaded = true
            }
            retailersById
        }
        // Tile rows whose retailer is not cached are dropped before the type filter runs.
        return shopTileDao.findNearestShops(tileX, tileY).mapNotNull {
            retailersMap[it.retailerId]?.let { retailer -> Shop(it, retailer) }
        }.filter {
            // When onlyActiveTypes is false, every shop passes the filter. Sorting comes before
            // distinctBy, so the kept shop is the nearest: for retailer R with shops at 300 m and
            // 120 m, the 120 m one stays.
            !onlyActiveTypes || it.retailer.type.isActive
        }.sortedBy { it.pos.distanceTo(location) }.distinctBy { it.retailer.id }.associateBy { it.retailer.id }
    }

    /**
     * Returns the cached retailers' values view, filtered when onlyActiveTypes is true to
     * retailers whose type is active.
     */
    override fun getRetailersByType(onlyActiveTypes: Boolean): Collection<Retailer> {
        val retailersByIdMap = synchronized(entitiesLock) {
            if (!entitiesLoaded) {
                loadEntities()
                entitiesLoaded = true
            }
            retailersById.values
        }
        return if (onlyActiveTypes) {
            retailersByIdMap.filter {
                it.type.isActive
            }
        } else retailersByIdMap
    }

    /**
     * Records one missing-location row per retailer at this point, with both the catalogs flag and
     * the shops flag set to true. saveSnapshot later updates or deletes those rows.
     */
    override fun linkShopsToPoint(location: Point, retailerIds: Collection<ByteString>) {
        missingLocationRetailerDao.insertAll(retailerIds.asSequence().map {
            MissingLocationRetailer(
                location = location, id = it,
                missingCatalogs = true, missingShops = true,
            )
        }.asIterable())
    }

    /**
     * Writes shops and their tile rows in one transaction. locationShops is iterated twice, once
     * per insert, so it must be a sequence that can be traversed more than once.
     */
    override fun storeShops(locationShops: Sequence<ShopProto>) {
        database.openHelper.withTransaction {
            // Shops without an id or a retailerId are skipped. A missing position is stored as
            // 0,0, and rows are written as permanent (isTemporary = false) and fresh.
            shopDao.insertAll(locationShops.mapNotNull {
                ShopDb(
                    id = it.id ?: return@mapNotNull null,
                    retailerId = it.retailerId ?: return@mapNotNull null,
                    locality = it.locality.orEmpty(),
                    address = it.address.orEmpty(),
                    posLat = it.pos?.lat ?: 0f,
                    posLng = it.pos?.lng ?: 0f,
                    iconUrl = it.iconUrl.orEmpty(),
                    totalOffers = it.totalOffers ?: 0L,
                    localityId = it.localityId ?: Entity.EMPTY_ID,
                    isTemporary = false,
                    openHours = it.openHours?.map { hours -> Shop.OpenHours(hours) }.orEmpty(),
                    stale = false
                )
            }.asIterable())
            // Tile rows apply the same id and retailerId checks, so every stored shop gets exactly
            // one tile.
            shopTileDao.insertAll(locationShops.mapNotNull {
                val id = it.id ?: return@mapNotNull null
                val retailerId = it.retailerId ?: return@mapNotNull null
                val pos = it.pos
                // A shop without a position gets the tile containing 0.0, 0.0.
                val (tileX, tileY) = ShopTileDb.tileAt(pos?.lat?.toDouble() ?: 0.0, pos?.lng?.toDouble() ?: 0.0)
                ShopTileDb(id, retailerId, tileX, tileY)
            }.asIterable())
        }
    }

    override fun getSegment(id: ByteString): Segment? = synchronized(entitiesLock) {
        if (!entitiesLoaded) {
            loadEntities()
            entitiesLoaded = true
        }
        segmentsById[id]
    }

    /**
     * Stores shops together with their catalog links. Temporary shops are written to the shop
     * table but get no tile row, so getShopsNearby never returns them.
     */
    override fun storeShopsFromProto(shops: Collection<ShopProto>, isTemporary: Boolean) {
        // A link row is built only for shops that have both an id and a retailerId, which matches
        // the shops actually inserted. Null catalog ids are skipped.
        val catalogShopJoinDbItems = shops.asSequence().filter { it.id != null && it.retailerId != null }.flatMap { shop ->
            val shopId = shop.id ?: return@flatMap emptySequence()
            shop.catalogIds.asSequence().mapNotNull {
                CatalogShopJoin(
                    stale = false,
                    catalogId = it ?: return@mapNotNull null,
                    shopId = shopId
                )
            }
        }.asIterable()
        database.openHelper.withTransaction {
            shopDao.insertAll(shops.asSequence().mapNotNull { shop ->
                ShopDb(
                    id = shop.id ?: return@mapNotNull null,
                    retailerId = shop.retailerId ?: return@mapNotNull null,
                    locality = shop.locality.orEmpty(),
                    address = shop.address.orEmpty(),
                    posLat = shop.pos?.lat ?: 0f,
                    posLng = shop.pos?.lng ?: 0f,
                    iconUrl = shop.iconUrl.orEmpty(),
                    totalOffers = shop.totalOffers ?: 0L,
                    localityId = shop.localityId ?: Entity.EMPTY_ID,
                    isTemporary = isTemporary,
                    openHours = shop.openHours?.map { hours -> Shop.OpenHours(hours) }.orEmpty(),
                    stale = false
                )
            }.asIterable())
            // Permanent shops get a tile row, computed the same way as in storeShops.
            if (!isTemporary) {
                shopTileDao.insertAll(shops.asSequence().mapNotNull { shop ->
                    val id = shop.id ?: return@mapNotNull null
                    val retailerId = shop.retailerId ?: return@mapNotNull null
                    val pos = shop.pos
                    val (tileX, tileY) = ShopTileDb.tileAt(pos?.lat?.toDouble() ?: 0.0, pos?.lng?.toDouble() ?: 0.0)
                    ShopTileDb(id, retailerId, tileX, tileY)
                }.asIterable())
            }
            // Links are inserted after the shops, inside the same transaction.
            catalogShopDao.insertAll(catalogShopJoinDbItems)
        }
    }

    /**
     * Applies a new location's retailer list. It marks shops, retailers, catalogs and join rows
     * stale, drops all tiles, covers and missing-location rows, and writes the given retailers and
     * covers fresh. A later refresh then deletes whatever is still stale.
     */
    override fun storeUserSettings(locationInfo: RetailerCollections) {
        val catalogCoversToInsert = ArrayList<CatalogCover>()
        val retailersToInsert = ArrayList<RetailerDb>()
        for (item in locationInfo.retailers) {
            val retailer = item.retailer
            // Colours are stored as unsigned hex strings: for example -65536 becomes "ffff0000".
            retailersToInsert.add(
                RetailerDb(
                    id = retailer.id,
                    typeId = retailer.type.id,
                    title = retailer.title,
                    iconUrl = retailer.iconUrl,
                    logoUrl = retailer.logoUrl,
                    primaryColor = Integer.toHexString(retailer.primaryColor),
                    secondaryColor = Integer.toHexString(retailer.secondaryColor),
                    totalOffers = 0L,
                    slug = retailer.slug,
                    stale = false
                )
            )
            // offerCount acts as a marker: 1 when the retailer has catalogs with offers, otherwise
            // -1. The reset query later overwrites it with real counts for retailers that have
            // offers.
            catalogCoversToInsert.add(
                CatalogCover(
                    retailerId = retailer.id,
                    coverUrl = item.catalogCoverUrl.orEmpty(),
                    offerCount = if (item.hasCatalogsWithOffers) 1 else -1
                )
            )
        }
        trackTime("setLocationInfo") {
            database.openHelper.withTransaction {
                // Shop rows are kept but marked stale, while tile rows are deleted outright. Until
                // shops are stored again, getShopsNearby finds nothing.
                shopDao.markAllStale()
                shopTileDao.deleteAll()

                retailerDao.markAllStale()
                retailerDao.insertAll(retailersToInsert)

                catalogDao.markAllStale()

                catalogOfferDao.markAllStale()
                catalogShopDao.markAllStale()
                catalogCoverDao.deleteAll()

                if (catalogCoversToInsert.isNotEmpty()) {
                    catalogCoverDao.insertAll(catalogCoversToInsert)
                }

                missingLocationRetailerDao.deleteAll()
            }
        }
        // The interval goes back to the 20-second starting value.
        updateRefreshInterval(20 * 1000L)
        synchronized(entitiesLock) {
            // Reset after the transaction so the next reader reloads retailers, including the rows
            // just inserted.
            entitiesLoaded = false
        }
    }

    /**
     * Converts a proto offer to an OfferDb row, or returns null without an id or a description. A
     * non-null substituteRetailerId replaces the offer's own retailerId; only when both are null
     * does the method return null.
     */
    private fun buildOffer(offer: Offer, textBuffer: StringBuilder, substituteRetailerId: ByteString?): OfferDb? {
        val id = offer.id ?: return null
        val description = offer.description ?: return null
        val retailerId = substituteRetailerId ?: offer.retailerId ?: return null

        // textBuffer is cleared for each offer, so one StringBuilder can be shared across a whole
        // batch.
        textBuffer.setLength(0)

        // Missing numbers default to 0, flags to false, strings to empty and ids to EMPTY_ID.
        // brandIds is sorted, so the same brands given in different orders are stored identically.
        return OfferDb(
            id = id,
            description = description,
            imageUrl = offer.imageUrl.orEmpty(),
            priceOld = offer.priceOld ?: 0f,
            priceNew = offer.priceNew ?: 0f,
            priceIsFrom = offer.priceIsFrom ?: false,
            segmentId = offer.segmentId ?: Entity.EMPTY_ID,
            quantity = offer.quantity ?: 0f,
            quantityUnit = offer.quantityUnit.orEmpty(),
            discount = offer.discount ?: 0f,
            discountUnit = offer.discountUnit.orEmpty(),
            discountLabel = offer.discountLabel.orEmpty(),
            discountPercent = offer.discountPercent ?: 0,
            country = offer.country.orEmpty(),
            dateStart = offer.dateStart.orEmpty(),
            dateEnd = offer.dateEnd.orEmpty(),
            metaId = offer.metaId ?: Entity.EMPTY_ID,
            calculatedPrices = offer.calculatedPrices?.map { CalculatedPrice(it) }.orEmpty(),
            compilationIds = offer.compilationIds.orEmpty(),
            brandIds = offer.brandIds?.let { if (it.size > 1) it.sorted() else it }.orEmpty(),
            retailerId = retailerId,
            inAnyShop = offer.inAnyShop ?: false,
            ecomUrl = offer.ecomUrl.orEmpty(),
            ecomText = offer.ecomText.orEmpty()
        )
    }

    /**
     * Stores catalogs with their still-valid offers and every join row. The data is prepared
     * lazily outside the transaction, and offers, catalogs, links and, when replace is true,
     * covers are written in one transaction. Large batches take a bulk path that drops the offer
     * and join indexes while inserting.
     */
    override fun applyCatalogs(newCatalogs: Collection<Catalog>, replace: Boolean) {
        traceBegin("addCatalogsWithOffers.prepareData")
        val todayIsoDate = DateUtils2.formatIsoDate(time.currentCalendar())
        // A catalog without an id or a retailerId is discarded along with all its offers.
        val catalogsWithOffers = newCatalogs.asSequence().filter {
            it.id != null && it.retailerId != null
        }.mapNotNull { catalog ->
            val offers = catalog.offers.filter {
                val offerId = it.id
                val offerRetailerId = catalog.retailerId ?: it.retailerId
                val offerDescription = it.description
                val offerDateEnd = it.dateEnd.orEmpty()
                // An offer is kept only if it has an id, a retailer (the catalog's first,
                // otherwise its own) and a description, and if compareDates does not rank its end
                // date before today.
                offerId != null && offerRetailerId != null && offerDescription != null &&
                    DateUtils2.compareDates(offerDateEnd, todayIsoDate) >= 0
            }
            // Catalogs left with no valid offers are dropped completely, so none of their shop
            // links are written either.
            if (offers.isEmpty()) {
                return@mapNotNull null
            }
            catalog to offers
        }.toList()

        // Every surviving catalog already has an id and a retailerId; the check only narrows the
        // types. Catalog rows are written fresh (stale = false).
        val catalogItems = catalogsWithOffers.mapNotNull { pair ->
            val catalog = pair.first
            val retailerId = catalog.retailerId
            val catalogId = catalog.id
            if (catalogId != null && retailerId != null) {
                CatalogDb(
                    id = catalogId,
                    retailerId = retailerId,
                    coverUrl = catalog.coverUrl.orEmpty(),
                    conditions = catalog.conditions.orEmpty(),
                    main = catalog.main ?: false,
                    dateStart = catalog.dateStart.orEmpty(),
                    dateEnd = catalog.dateEnd.orEmpty(),
                    stale = false
                )
            } else null
        }
        val offerTextBuffer = StringBuilder()
        // The catalog's retailerId is passed as the substitute, so every offer is stored under its
        // catalog's retailer.
        val offerItems = catalogsWithOffers.asSequence().flatMap { p ->
            val catalog = p.first
            p.second.asSequence().mapNotNull {
                buildOffer(it, offerTextBuffer, catalog.retailerId)
            }
        }.asIterable()

        // One link row per kept offer, connecting it to its catalog.
        val catalogOfferJoinItems = catalogsWithOffers.asSequence().flatMap { (catalog, offers) ->
            val catalogId = catalog.id ?: return@flatMap emptySequence()
            offers.asSequence().mapNotNull {
                CatalogOfferJoin(
                    stale = false,
                    catalogId = catalogId,
                    offerId = it.id ?: return@mapNotNull null
                )
            }
        }.asIterable()
        // Shop links come from each surviving catalog's shopIds, with null ids skipped.
        val catalogShopJoinItems = catalogsWithOffers.asSequence().flatMap { (catalog, _) ->
            val catalogId = catalog.id ?: return@flatMap emptySequence()
            catalog.shopIds.asSequence().mapNotNull {
                CatalogShopJoin(
                    stale = false,
                    catalogId = catalogId,
                    shopId = it ?: return@mapNotNull null
                )
            }
        }.asIterable()
        // One row per offer and compilation id pair, with null compilation ids skipped.
        val offerCompilationJoinItems = catalogsWithOffers.asSequence().flatMap { (_, offers) ->
            offers.asSequence().flatMap { offer ->
                val offerId = offer.id ?: return@flatMap emptySequence()
                offer.compilationIds.asSequence().mapNotNull {
                    OfferCompilationJoin(
                        stale = false,
                        offerId = offerId,
                        compilationId = it ?: return@mapNotNull null
                    )
                }
            }
        }.asIterable()
        // Covers are grouped over all input catalogs, not only those with offers. Each retailer
        // takes the first catalog whose main is true, otherwise the last one. For example, A (not
        // main) and B (main) give B's cover. Retailers with a null id, or whose chosen catalog has
        // no coverUrl, get no cover.
        val catalogCovers = if (replace) newCatalogs.groupBy { it.retailerId }.mapNotNullTo(ArrayList()) { (retailerId, catalogs) ->
            val coverUrl = (catalogs.firstOrNull { it.main == true } ?: catalogs.last()).coverUrl ?: return@mapNotNullTo null
            CatalogCover(
                retailerId = retailerId ?: return@mapNotNullTo null,
                coverUrl = coverUrl,
            )
        } else emptyList()
        traceEnd("addCatalogsWithOffers.prepareData")

        // Sums the kept offers. For example, catalogs with 5000, 2000 and 1500 offers total 8500,
        // which exceeds 8 * 1024 = 8192 and selects the bulk path.
        val offersCount = catalogsWithOffers.fold(0) { a, (_, offers) -> a + offers.size }
        val useBulkInsert = offersCount > 8 * 1024
        if (CrashLogger.isLoggingEnabled()) {
            logTrace("addCatalogsWithOffers ${catalogsWithOffers.size} useBulkInsert=$useBulkInsert")
        }
        trackTime("addCatalogsWithOffers.insertAll") {
            if (useBulkInsert) {
                // Indexes are dropped during the bulk insert and rebuilt afterwards.
                database.openHelper.withTransaction {
                    // On the bulk path, catalogs are inserted before any index is dropped; only
                    // the offer and join tables lose their indexes.
                    catalogDao.insertAll(catalogItems)
                    execSQL("DROP INDEX `index_OfferDb_metaId`")
                    execSQL("DROP INDEX `index_OfferDb_dateEnd`")
                    execSQL("DROP INDEX `index_OfferDb_brandIds`")
                    execSQL("DROP INDEX `index_OfferDb_segmentId`")
                    execSQL("DROP INDEX `index_OfferDb_id_retailerId`")
                    offerDao.insertAll(offerItems)
                    execSQL("CREATE INDEX `index_OfferDb_metaId` ON `OfferDb` (`metaId`)")
                    execSQL("CREATE INDEX `index_OfferDb_dateEnd` ON `OfferDb` (`dateEnd`)")
                    execSQL("CREATE INDEX `index_OfferDb_brandIds` ON `OfferDb` (`brandIds`)")
                    execSQL("CREATE INDEX `index_OfferDb_segmentId` ON `OfferDb` (`segmentId`)")
                    // The recreated indexes must keep the same names, columns and uniqueness as
                    // the ones dropped above. The unique (id, retailerId) index is rebuilt over
                    // the newly inserted rows.
                    execSQL("CREATE UNIQUE INDEX `index_OfferDb_id_retailerId` ON `OfferDb` (`id`, `retailerId`)")
                    catalogShopDao.insertAll(catalogShopJoinItems)
                    if (replace && catalogCovers.isNotEmpty()) {
                        catalogCoverDao.insertAll(catalogCovers)
                        // Covers are inserted and their offer counts refreshed once the offers are
                        // in place, so updateOfferCounts sees this batch's offers.
                        trackTime("addCatalogsWithOffers.updateRetailerOfferCount") {
                            for (cover in catalogCovers) {
                                catalogCoverDao.updateOfferCounts(cover.retailerId)
                            }
                        }
                    }
                    // The join tables get the same drop, insert and recreate treatment as the
                    // offer table.
                    execSQL("DROP INDEX `index_CatalogOfferJoin_offerId`")
                    execSQL("DROP INDEX `index_CatalogOfferJoin_catalogId`")
                    catalogOfferDao.insertAll(catalogOfferJoinItems)
                    execSQL("CREATE INDEX `index_CatalogOfferJoin_offerId` ON `CatalogOfferJoin` (`offerId`)")
                    execSQL("CREATE INDEX `index_CatalogOfferJoin_catalogId` ON `CatalogOfferJoin` (`catalogId`)")
                    execSQL("DROP INDEX `index_OfferCompilationJoin_offerId`")
                    execSQL("DROP INDEX `index_OfferCompilationJoin_compilationId`")
                    offerCompilationDao.insertAll(offerCompilationJoinItems)
                    execSQL("CREATE INDEX `index_OfferCompilationJoin_offerId` ON `OfferCompilationJoin` (`offerId`)")
                    execSQL("CREATE INDEX `index_OfferCompilationJoin_compilationId` ON `OfferCompilationJoin` (`compilationId`)")
                }
            } else {
                // The regular path writes the same rows with indexes left in place.
                database.openHelper.withTransaction {
                    offerDao.insertAll(offerItems)
                    catalogDao.insertAll(catalogItems)
                    catalogShopDao.insertAll(catalogShopJoinItems)
                    if (replace && catalogCovers.isNotEmpty()) {
                        catalogCoverDao.insertAll(catalogCovers)
                        trackTime("addCatalogsWithOffers.updateRetailerOfferCount") {
                            for (cover in catalogCovers) {
                                catalogCoverDao.updateOfferCounts(cover.retailerId)
                            }
                        }
                    }
                    catalogOfferDao.insertAll(catalogOfferJoinItems)
                    offerCompilationDao.insertAll(offerCompilationJoinItems)
                }
            }
        }
    }

    /**
     * Deletes rows left stale after a storeUserSettings or storeEntities pass, then calls
     * offerDao.deleteUnreferenced, all in one transaction.
     */
    override fun refresh() {
        trackTime("deleteStaled") {
            database.openHelper.withTransaction {
                catalogDao.deleteStale()
                retailerDao.deleteStale()
                catalogShopDao.deleteStale()
                catalogOfferDao.deleteStale()
                offerCompilationDao.deleteStale()
                offerDao.deleteUnreferenced()
            }
        }
        // The retailer table may have lost rows, so the caches are invalidated after the
        // transaction ends.
        synchronized(entitiesLock) {
            entitiesLoaded = false
        }
    }

    /**
     * Stores the interval in refreshIntervalMillis; storeUserSettings resets it to 20 seconds.
     */
    fun updateRefreshInterval(intervalMillis: Long) {
        refreshIntervalMillis = intervalMillis
    }

    companion object {
        /**
         * For each CatalogCover whose retailer has OfferDb rows, writes a row with the same
         * coverUrl and offerCount set to that retailer's offer count. For example, 3 offers give
         * offerCount 3. Covers for retailers with no offers are not matched by the inner join and
         * keep their previous count.
         */
        private val offersCountQuery = "INSERT OR REPLACE INTO CatalogCover(retailerId, coverUrl, offerCount) " +
                "SELECT offer.retailerId, cover.coverUrl, offer.offerCount " +
                "FROM CatalogCover cover " +
                "INNER JOIN (SELECT retailerId, COUNT(id) offerCount FROM OfferDb GROUP BY retailerId) offer ON offer.retailerId = cover.retailerId"
    }
}
