/*
 * Keeps shopping cart items in the user Room database and converts between stored
 * CartIntermediateDb rows and CartItem2 objects. Reading first runs CartSync over the cart and
 * offer DAOs, then fills in each row's retailer and segment triple from the content repository.
 * Writes either build a full row with one shared field mapping or change a single column
 * (description, count or checked flag) by item id. Other methods pass a time or threshold to the
 * DAO's mark calls. Each DAO call is wrapped in runTimed for optional profiling, and
 * runInTransaction lets callers group several calls into one database transaction.
 */
package com.zennolix.android.data.room

import android.util.Log
import androidx.annotation.WorkerThread
import app.cart.CartItem2
import com.zennolix.android.model.entity.Entity2 as Entity
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.Segment
import app.util.CrashLogger
import app.util.ElapsedTimer
import app.data.ItemDao
import app.data.ShopRepository
import local.db.CartIntermediateDb
import app.cart2.CartSync

/**
 * Serves as both ItemDao and TransactionRunner over two databases: cart rows live in usrDatabase,
 * offers in contentDb, and retailer and segment lookups go through contentRepository. Every method
 * calls its DAO synchronously and returns plain values, so callers are expected to be off the main
 * thread.
 */
@WorkerThread
class RoomCartRepository(
    private val usrDatabase: UsrDatabase,
    contentDb: ContentDatabase,
    private val contentRepository: ShopRepository
) : ItemDao, TransactionRunner {

    /**
     * Both DAOs are fetched once at construction. contentDb itself is not kept; only its offer DAO
     * is.
     */
    private val cartItemDao = usrDatabase.cartItemDao()
    private val offerDao = contentDb.offerDao()

    /**
     * CartSync.sync gets both DAOs and runs before the rows are read, so any row changes it makes
     * show up in the returned list. The list keeps the order returned by cartItemDao.getAll.
     */
    override fun getAll(): List<CartItem2> {
        return runTimed("getCartItems") {
            CartSync.sync(cartItemDao, offerDao)
            cartItemDao.getAll().map { dbItem ->
                val retailer = dbItem.retailerId?.let {
                    contentRepository.getRetailer(it)
                } ?: dbItem.retailerId?.let { id ->
                    val title = dbItem.retailerTitle
                    val iconUrl = dbItem.retailerIconUrl
                    // A retailer unknown to the content repository is rebuilt from the title and
                    // icon cached on the row, but only when both are non-null. Otherwise the item
                    // falls back to Retailer.empty.
                    if (title != null && iconUrl != null) Retailer.empty.copy(id = id, title = title, iconUrl = iconUrl) else null
                }
                // A row with no segment id, or one the repository cannot resolve, gets
                // Segment.empty in all three segment slots.
                val segmentTriple = dbItem.segmentId?.let { contentRepository.getSegmentTriple(it) }
                // Each of the three segment slots falls back to Segment.empty on its own. On the
                // write side segmentId is taken from segment3.id, so on a round trip the triple is
                // looked up from the third segment's id.
                CartItem2(
                    dbItem,
                    retailer ?: Retailer.empty,
                    segmentTriple?.first ?: Segment.empty,
                    segmentTriple?.second ?: Segment.empty,
                    segmentTriple?.third ?: Segment.empty
                )
            }
        }
    }

    /**
     * An empty collection returns before runTimed, so it makes no DAO call and logs nothing.
     * Otherwise rows are built from the items and handed to the DAO's delete methods, timed under
     * a label that includes the item count.
     */
    override fun insertAll(items: Collection<CartItem2>) {
        if (items.isEmpty()) return
        runTimed("deleteCartItems size=${items.size}") {
            // One item goes through cartItemDao.delete with a single row, while two or more go
            // through deleteItems with a list. For example, 3 items give one deleteItems call with
            // 3 rows.
            if (items.size == 1) {
                // Entity.EMPTY_ID in the offer, segment and retailer ids and empty offerIds or
                // shopIds lists are stored as null. shopId is always null and mark is
                // always written as 0. The same mapping is repeated in update and delete, so a
                // change to the row layout must be made in all four places.
                cartItemDao.delete(items.first().let { cartItem ->
                    CartIntermediateDb(
                            cartItem.id,
                            cartItem.isUser,
                            offerId = cartItem.offerId.takeUnless { it == Entity.EMPTY_ID },
                            imageUrl = cartItem.imageUrl,
                            description = cartItem.description,
                            segmentId = cartItem.segment3.id.takeUnless { it == Entity.EMPTY_ID },
                            retailerId = cartItem.retailer.id.takeUnless { it == Entity.EMPTY_ID },
                            count = cartItem.count,
                            priceOld = cartItem.priceOld,
                            priceNew = cartItem.priceNew,
                            priceIsFrom = cartItem.priceIsFrom,
                            discount = cartItem.discount,
                            discountPercent = cartItem.discountPercent,
                            discountUnit = cartItem.discountUnit,
                            quantity = cartItem.quantity,
                            quantityUnit = cartItem.quantityUnit,
                            calculatedPrice = cartItem.calculatedPrice.price,
                            calculatedQuantity = cartItem.calculatedPrice.quantity,
                            calculatedQuantityUnit = cartItem.calculatedPrice.quantityUnit,
                            brandIds = cartItem.brandIds,
                            discountLabel = cartItem.discountLabel,
                            dateStart = cartItem.dateStart,
                            dateEnd = cartItem.dateEnd,
                            isChecked = cartItem.isChecked,
                            timestamp = cartItem.timestamp,
                            shopId = null,
                            priceRangeFrom = cartItem.priceRange?.from,
                            priceRangeTo = cartItem.priceRange?.to,
                            metaId = cartItem.metaId,
                            offerIds = cartItem.offerIds.takeUnless(List<*>::isEmpty),
                            shopIds = cartItem.shopIds.takeUnless(List<*>::isEmpty),
                            oneOfElementAddedFromRetailer = cartItem.oneOfElementAddedFromRetailer,
                            mark = 0L,
                            retailerTitle = cartItem.retailer.title,
                            retailerIconUrl = cartItem.retailer.iconUrl,
                            conditions = cartItem.conditions,
                            quantityType = cartItem.quantityType,
                            currency = cartItem.currency,
                            currencyPosition = cartItem.currencyPosition?.name
                    )
                })
            } else {
                // The sequence maps each item lazily with the same field mapping as the
                // single-item branch, and toList materialises the rows once for the DAO.
                cartItemDao.deleteItems(items
                        .asSequence()
                        .map { cartItem ->
                            CartIntermediateDb(
                                    cartItem.id,
                                    cartItem.isUser,
                                    offerId = cartItem.offerId.takeUnless { it == Entity.EMPTY_ID },
                                    imageUrl = cartItem.imageUrl,
                                    description = cartItem.description,
                                    segmentId = cartItem.segment3.id.takeUnless { it == Entity.EMPTY_ID },
                                    retailerId = cartItem.retailer.id.takeUnless { it == Entity.EMPTY_ID },
                                    count = cartItem.count,
                                    priceOld = cartItem.priceOld,
                                    priceNew = cartItem.priceNew,
                                    priceIsFrom = cartItem.priceIsFrom,
                                    discount = cartItem.discount,
                                    discountPercent = cartItem.discountPercent,
                                    discountUnit = cartItem.discountUnit,
                                    quantity = cartItem.quantity,
                                    quantityUnit = cartItem.quantityUnit,
                                    calculatedPrice = cartItem.calculatedPrice.price,
                                    calculatedQuantity = cartItem.calculatedPrice.quantity,
                                    calculatedQuantityUnit = cartItem.calculatedPrice.quantityUnit,
                                    brandIds = cartItem.brandIds,
                                    discountLabel = cartItem.discountLabel,
                                    dateStart = cartItem.dateStart,
                                    dateEnd = cartItem.dateEnd,
                                    isChecked = cartItem.isChecked,
                                    timestamp = cartItem.timestamp,
                                    shopId = null,
                                    priceRangeFrom = cartItem.priceRange?.from,
                                    priceRangeTo = cartItem.priceRange?.to,
                                    metaId = cartItem.metaId,
                                    offerIds = cartItem.offerIds.takeUnless(List<*>::isEmpty),
                                    shopIds = cartItem.shopIds.takeUnless(List<*>::isEmpty),
                                    oneOfElementAddedFromRetailer = cartItem.oneOfElementAddedFromRetailer,
                                    mark = 0L,
                                    retailerTitle = cartItem.retailer.title,
                                    retailerIconUrl = cartItem.retailer.iconUrl,
                                    conditions = cartItem.conditions,
                                    quantityType = cartItem.quantityType,
                                    currency = cartItem.currency,
                                    currencyPosition = cartItem.currencyPosition?.name
                            )
                        }.toList())
            }
        }
    }

    /**
     * Only forwards thresholdInMillis to cartItemDao.resetMarks, timed as clearMarkCart. Which
     * rows change is decided by the DAO query.
     */
    override fun deleteById(thresholdInMillis: Long) {
        runTimed("clearMarkCart") {
            cartItemDao.resetMarks(thresholdInMillis)
        }
    }

    /**
     * Calls deleteMarked with no argument, so every selection rule lives in the DAO query.
     */
    override fun deleteAll() {
        runTimed("deleteMarkedCartItems") {
            cartItemDao.deleteMarked()
        }
    }

    /**
     * The item ids, in the collection's iteration order, are passed with timeInMillis to
     * markItems, and no rows are inserted or removed here. Unlike insertAll there is no empty
     * check, so an empty collection still makes a DAO call with an empty id list.
     */
    override fun replaceGroup(timeInMillis: Long, items: Collection<CartItem2>) {
        runTimed("markCartItems size=${items.size}") {
            cartItemDao.markItems(items.map { it.id }, timeInMillis)
        }
    }

    /**
     * Writes only the description column of the row whose id is item.id. All other fields of item
     * are ignored.
     */
    override fun insert(item: CartItem2) {
        runTimed("updateCartItemDescription") {
            cartItemDao.updateDescription(item.id, item.description)
        }
    }

    /**
     * Writes the full row built from item; oldItem is never read. Because the row is built with
     * mark 0, any mark on it is overwritten.
     */
    override fun update(item: CartItem2, oldItem: CartItem2) {
        runTimed("updateCartItem") {
            // The let only names the item cartItem so the mapping block is identical to the other
            // copies. How the row is matched for update is up to the DAO.
            cartItemDao.update(item.let { cartItem ->
                CartIntermediateDb(
                        cartItem.id,
                        cartItem.isUser,
                        offerId = cartItem.offerId.takeUnless { it == Entity.EMPTY_ID },
                        imageUrl = cartItem.imageUrl,
                        description = cartItem.description,
                        segmentId = cartItem.segment3.id.takeUnless { it == Entity.EMPTY_ID },
                        retailerId = cartItem.retailer.id.takeUnless { it == Entity.EMPTY_ID },
                        count = cartItem.count,
                        priceOld = cartItem.priceOld,
                        priceNew = cartItem.priceNew,
                        priceIsFrom = cartItem.priceIsFrom,
                        discount = cartItem.discount,
                        discountPercent = cartItem.discountPercent,
                        discountUnit = cartItem.discountUnit,
                        quantity = cartItem.quantity,
                        quantityUnit = cartItem.quantityUnit,
                        calculatedPrice = cartItem.calculatedPrice.price,
                        calculatedQuantity = cartItem.calculatedPrice.quantity,
                        calculatedQuantityUnit = cartItem.calculatedPrice.quantityUnit,
                        brandIds = cartItem.brandIds,
                        discountLabel = cartItem.discountLabel,
                        dateStart = cartItem.dateStart,
                        dateEnd = cartItem.dateEnd,
                        isChecked = cartItem.isChecked,
                        timestamp = cartItem.timestamp,
                        shopId = null,
                        priceRangeFrom = cartItem.priceRange?.from,
                        priceRangeTo = cartItem.priceRange?.to,
                        metaId = cartItem.metaId,
                        offerIds = cartItem.offerIds.takeUnless(List<*>::isEmpty),
                        shopIds = cartItem.shopIds.takeUnless(List<*>::isEmpty),
                        oneOfElementAddedFromRetailer = cartItem.oneOfElementAddedFromRetailer,
                        mark = 0L,
                        retailerTitle = cartItem.retailer.title,
                        retailerIconUrl = cartItem.retailer.iconUrl,
                        conditions = cartItem.conditions,
                        quantityType = cartItem.quantityType,
                        currency = cartItem.currency,
                        currencyPosition = cartItem.currencyPosition?.name
                )
            })
        }
    }

    /**
     * Inserts item as a row using the shared mapping, with mark 0.
     */
    override fun delete(item: CartItem2) {
        runTimed("insertCartItem") {
            // Conflict handling for an existing id is left to the DAO's insert.
            cartItemDao.insert(item.let { cartItem ->
                CartIntermediateDb(
                        cartItem.id,
                        cartItem.isUser,
                        offerId = cartItem.offerId.takeUnless { it == Entity.EMPTY_ID },
                        imageUrl = cartItem.imageUrl,
                        description = cartItem.description,
                        segmentId = cartItem.segment3.id.takeUnless { it == Entity.EMPTY_ID },
                        retailerId = cartItem.retailer.id.takeUnless { it == Entity.EMPTY_ID },
                        count = cartItem.count,
                        priceOld = cartItem.priceOld,
                        priceNew = cartItem.priceNew,
                        priceIsFrom = cartItem.priceIsFrom,
                        discount = cartItem.discount,
                        discountPercent = cartItem.discountPercent,
                        discountUnit = cartItem.discountUnit,
                        quantity = cartItem.quantity,
                        quantityUnit = cartItem.quantityUnit,
                        calculatedPrice = cartItem.calculatedPrice.price,
                        calculatedQuantity = cartItem.calculatedPrice.quantity,
                        calculatedQuantityUnit = cartItem.calculatedPrice.quantityUnit,
                        brandIds = cartItem.brandIds,
                        discountLabel = cartItem.discountLabel,
                        dateStart = cartItem.dateStart,
                        dateEnd = cartItem.dateEnd,
                        isChecked = cartItem.isChecked,
                        timestamp = cartItem.timestamp,
                        shopId = null,
                        priceRangeFrom = cartItem.priceRange?.from,
                        priceRangeTo = cartItem.priceRange?.to,
                        metaId = cartItem.metaId,
                        offerIds = cartItem.offerIds.takeUnless(List<*>::isEmpty),
                        shopIds = cartItem.shopIds.takeUnless(List<*>::isEmpty),
                        oneOfElementAddedFromRetailer = cartItem.oneOfElementAddedFromRetailer,
                        mark = 0L,
                        retailerTitle = cartItem.retailer.title,
                        retailerIconUrl = cartItem.retailer.iconUrl,
                        conditions = cartItem.conditions,
                        quantityType = cartItem.quantityType,
                        currency = cartItem.currency,
                        currencyPosition = cartItem.currencyPosition?.name
                )
            })
        }
    }

    /**
     * Writes only isChecked for item.id. The rest of item, including its mark, is left as stored.
     */
    override fun upsert(item: CartItem2) {
        runTimed("updateCartItemChecked") {
            cartItemDao.setChecked(item.id, isChecked = item.isChecked)
        }
    }

    /**
     * Writes only item.count to the row with item.id.
     */
    override fun save(item: CartItem2) {
        runTimed("updateCartItemCount") {
            cartItemDao.updateCount(item.id, item.count)
        }
    }

    /**
     * Returns whatever block returns, after the transaction is committed.
     */
    override fun <R> runInTransaction(block: () -> R): R {
        // writableDatabase comes from the Room open helper and opens the database if it is not
        // open yet.
        val db = usrDatabase.openHelper.writableDatabase
        // With write-ahead logging on, a non-exclusive (immediate) transaction lets readers on
        // other connections keep reading while this one writes. Without it, an exclusive
        // transaction is used.
        if (db.isWriteAheadLoggingEnabled) {
            db.beginTransactionNonExclusive()
        } else {
            db.beginTransaction()
        }
        // If block throws, setTransactionSuccessful is skipped, so endTransaction in finally rolls
        // the work back and the exception propagates to the caller.
        try {
            val result = block.invoke()
            db.setTransactionSuccessful()
            return result
        } finally {
            // Runs on both paths. After setTransactionSuccessful it commits, otherwise it rolls
            // back.
            db.endTransaction()
        }
    }

    // When the profiler is enabled, logs entry and exit of the block together with its elapsed time.
    private inline fun <T> runTimed(name: String, block: () -> T): T {
        // Timers are stored in CrashLogger's registry keyed by name. The entry is put before the
        // block and read and removed after it, and each phase checks isLoggingEnabled separately.
        val profiler = CrashLogger
        if (profiler.isLoggingEnabled()) {
            if (profiler.isLoggingEnabled()) {
                // The log tag text comes from CrashLogger.extractClassTag, given a fresh Throwable
                // and the current thread name. "->" marks entry and "<-" marks exit.
                Log.d("Lessy", profiler.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " ->" + name)
            }
            // The put and the later remove hold the CrashLogger lock, so registry writes from
            // different worker threads do not overlap.
            synchronized(profiler) {
                profiler.getRegistry().put(name, ElapsedTimer())
            }
        }
        // The block runs whether or not logging is enabled. If it throws, the exit logging and the
        // registry removal below are skipped, and the entry stays under its name.
        val result = block()
        if (profiler.isLoggingEnabled()) {
            val timer = profiler.getRegistry()[name]
            // A missing timer logs time=0. For example, if logging was off when the block started
            // but on when it finished, no timer was stored, so the exit line shows time=0.
            val time = timer?.elapsed() ?: 0L
            if (profiler.isLoggingEnabled()) {
                Log.d("Lessy", profiler.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " <-" + name + " time=" + time)
            }
            synchronized(profiler) {
                // Removing the entry keeps the registry from holding a timer for each finished
                // call. A later call with the same name puts a new ElapsedTimer anyway.
                profiler.getRegistry().remove(name)
            }
        }
        return result
    }
}
