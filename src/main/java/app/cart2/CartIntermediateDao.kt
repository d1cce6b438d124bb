/*
 * Moves cart rows into the CartIntermediateDb table and keeps them merged there. Rows come from
 * the old CartItemDb table (migrate reads and merges them, migrateCartItems copies them column by
 * column through the binders array), from CartItem objects given to saveCartItems, and from the
 * table itself in reloadCartItems. Cursor rows pass through readCartItem and CartItem objects
 * through convert; both give CartIntermediateDb values that mergeSameOffers folds by retailer and
 * meta id before bindCartItem writes them. The fields timestampSec and isUserRow are shared state:
 * each entry point sets timestampSec before reading rows, and isUserRow must be set for each row
 * before the binders run.
 */
package app.cart2

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zennolix.android.data.room.BinaryConverters
import com.zennolix.android.dto.CartItem
import com.zennolix.android.model.entity.Entity2
import com.zennolix.android.model.entity.PriceRange
import app.db.favorites.AppMigration
import okio.ByteString
import local.db.CartIntermediateDb
import app.util.UuidGenerator
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * Per-call state lives in timestampSec and isUserRow, so calls that overlap on one instance would
 * overwrite each other's values.
 */
class CartIntermediateDao : AppMigration() {

    /**
     * Start time of the current call in seconds since the epoch (milliseconds / 1000); it is the
     * default timestamp for new rows and must be set before readCartItem, convert or
     * copyDateColumn read it.
     */
    private var timestampSec = 0L
    /**
     * Whether the cursor row now being copied is a user item; copyDateColumn reads it, so
     * migrateCartItems sets it before binding each row.
     */
    private var isUserRow = false
    /**
     * Turns ByteString ids and id lists into blobs and back for every blob column.
     */
    private val converters = BinaryConverters()
    private val uuidProvider: UuidGenerator by lazy { UuidGenerator(UuidGenerator.currentSeed()) }
    /**
     * Parses dateStart with a numeric zone offset; built lazily, so only when a user row's date is
     * first read.
     */
    private val dateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
    }

    // Binds a freshly generated id instead of the source column
    private val bindUuid: (Int, Cursor, SupportSQLiteStatement) -> Unit = { ix, _, stmt ->
        stmt.bindString(ix + 1, uuidProvider.nextUuid())
    }

    // Binds an unset mark instead of the source column
    private val bindZeroMark: (Int, Cursor, SupportSQLiteStatement) -> Unit = { ix, _, stmt ->
        stmt.bindLong(ix + 1, 0L)
    }

    // One binder per column of the CartItemDb query, in column order
    private val binders = arrayOf<(Int, Cursor, SupportSQLiteStatement) -> Unit>(
        AppMigration.Companion::bindBlob, AppMigration.Companion::bindLong, AppMigration.Companion::bindString,
        AppMigration.Companion::bindString, AppMigration.Companion::bindBlob, AppMigration.Companion::bindBlob,
        AppMigration.Companion::bindLong, AppMigration.Companion::bindFloat, AppMigration.Companion::bindFloat,
        AppMigration.Companion::bindLong, AppMigration.Companion::bindFloat, AppMigration.Companion::bindLong,
        AppMigration.Companion::bindString, AppMigration.Companion::bindFloat, AppMigration.Companion::bindString,
        AppMigration.Companion::bindFloat, AppMigration.Companion::bindFloat, AppMigration.Companion::bindString,
        AppMigration.Companion::bindBlob, AppMigration.Companion::bindString, AppMigration.Companion::bindString,
        AppMigration.Companion::bindString, ::copyBooleanColumn, AppMigration.Companion::bindFloat,
        AppMigration.Companion::bindFloat, ::copyIdColumn, ::copyIdColumn, bindUuid, ::copyDateColumn,
        bindZeroMark
    )

    //region Migration from old to new database scheme
    override fun migrate(appDb: SQLiteDatabase, db: SupportSQLiteDatabase) {
        // Thirty-three placeholders cover offerId through oneOfElementAddedFromRetailer in the
        // order bindCartItem uses; retailerTitle, retailerIconUrl, conditions and quantityType are
        // written as literal NULL. The statement is compiled once and rebound for each merged
        // item.
        db.compileStatement("INSERT OR REPLACE INTO `CartIntermediateDb`(`offerId`,`isUser`,`description`,`imageUrl`,`segmentId`,`retailerId`,`count`,`priceOld`,`priceNew`,`priceIsFrom`,`discount`,`discountPercent`,`discountUnit`,`quantity`,`quantityUnit`,`calculatedPrice`,`calculatedQuantity`,`calculatedQuantityUnit`,`brandIds`,`discountLabel`,`dateStart`,`dateEnd`,`isChecked`,`priceRangeFrom`,`priceRangeTo`,`shopId`,`metaId`,`id`,`timestamp`,`mark`,`offerIds`,`shopIds`,`oneOfElementAddedFromRetailer`,`retailerTitle`,`retailerIconUrl`,`conditions`,`quantityType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null,null,null,null)").use { stmt ->
            val items = ArrayList<CartIntermediateDb>()
            // Reads the old table from appDb; length(dateCheck) at index 22 becomes isChecked, and
            // the three trailing nulls fill the id, timestamp and mark slots, so readCartItem
            // gives every migrated row a new UUID and timestampSec.
            appDb.rawQuery("SELECT `id`,`isUser`,`description`,`imageUrl`,`segmentId`,`retailerId`,`count`,`priceOld`,`priceNew`,`priceIsFrom`,`discount`,`discountPercent`,`discountUnit`,`quantity`,`quantityUnit`,`calculatedPrice`,`calculatedQuantity`,`calculatedQuantityUnit`,`brandIds`,`discountLabel`,`dateStart`,`dateEnd`,length(`dateCheck`),`priceRangeFrom`,`priceRangeTo`,`shopId`,`metaId`,null,null,null FROM `CartItemDb`", arrayOf<String>()).use { c ->
                timestampSec = System.currentTimeMillis() / 1000
                while (c.moveToNext()) {
                    // Only a stored value of exactly 1 counts as a user item for the skip test
                    // below.
                    val isUser = c.getLong(1) == 1L
                    // Non-user items without an id, segment or retailer are skipped
                    if (!isUser && (c.isNull(0) || c.isNull(4) || c.isNull(5))) continue
                    isUserRow = isUser
                    items.add(c.readCartItem())
                }
            }
            // Items sharing retailerId and metaId collapse into one row before insertion; INSERT
            // OR REPLACE overwrites any existing row with a conflicting key.
            for (item in mergeSameOffers(items)) {
                stmt.bindCartItem(item)
                stmt.executeInsert()
            }
        }
    }

    /**
     * Copies every CartItemDb row one to one, without the skip test or merging, handing the
     * cursor, the statement and binders to AppMigration.bindAll.
     */
    fun migrateCartItems(db: SupportSQLiteDatabase) {
        // Thirty placeholders line up with the 30 query columns; each binder reads column ix and
        // writes placeholder ix + 1.
        db.compileStatement("INSERT OR REPLACE INTO `CartIntermediateDb`(`offerId`,`isUser`,`description`,`imageUrl`,`segmentId`,`retailerId`,`count`,`priceOld`,`priceNew`,`priceIsFrom`,`discount`,`discountPercent`,`discountUnit`,`quantity`,`quantityUnit`,`calculatedPrice`,`calculatedQuantity`,`calculatedQuantityUnit`,`brandIds`,`discountLabel`,`dateStart`,`dateEnd`,`isChecked`,`priceRangeFrom`,`priceRangeTo`,`shopId`,`metaId`,`id`,`timestamp`,`mark`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)").use { stmt ->
            db.query("SELECT `id`,`isUser`,`description`,`imageUrl`,`segmentId`,`retailerId`,`count`,`priceOld`,`priceNew`,`priceIsFrom`,`discount`,`discountPercent`,`discountUnit`,`quantity`,`quantityUnit`,`calculatedPrice`,`calculatedQuantity`,`calculatedQuantityUnit`,`brandIds`,`discountLabel`,`dateStart`,`dateEnd`,length(`dateCheck`),`priceRangeFrom`,`priceRangeTo`,`shopId`,`metaId`,null,null,null FROM `CartItemDb`").use { c ->
                timestampSec = System.currentTimeMillis() / 1000
                while (c.moveToNext()) {
                    // Must run before bindAll, because copyDateColumn reads isUserRow for this
                    // row.
                    isUserRow = c.getLong(1) == 1L
                    AppMigration.bindAll(c, stmt, binders)
                    stmt.executeInsert()
                }
            }
        }
    }
    //endregion

    // Methods for bind CartIntermediateDb entity values to corresponding statement
    private fun SupportSQLiteStatement.bindCartItem(item: CartIntermediateDb) {
        // Indices are 1-based and follow the column list of the 37-column inserts; a null id is
        // written as SQL NULL through bindByteString.
        bindByteString(1, item.offerId)
        bindBoolean(2, item.isUser)
        bindString(3, item.description)
        bindString(4, item.imageUrl)
        bindByteString(5, item.segmentId)
        bindByteString(6, item.retailerId)
        bindLong(7, item.count.toLong())
        bindDouble(8, item.priceOld.toDouble())
        bindDouble(9, item.priceNew.toDouble())
        bindBoolean(10, item.priceIsFrom)
        bindDouble(11, item.discount.toDouble())
        bindLong(12, item.discountPercent.toLong())
        bindString(13, item.discountUnit)
        bindDouble(14, item.quantity.toDouble())
        bindString(15, item.quantityUnit)
        bindDouble(16, item.calculatedPrice.toDouble())
        bindDouble(17, item.calculatedQuantity.toDouble())
        bindString(18, item.calculatedQuantityUnit)
        // brandIds is written as one blob through the list converter.
        bindBlob(19, converters.byteStringListToBytes(item.brandIds))
        bindString(20, item.discountLabel)
        bindString(21, item.dateStart)
        bindString(22, item.dateEnd)
        bindBoolean(23, item.isChecked)
        // Resolves to the private Float? extension below, which stores a REAL or NULL.
        bindFloat(24, item.priceRangeFrom)
        bindFloat(25, item.priceRangeTo)
        // The shopId column is always NULL here; the shop ids of merged items are kept only in
        // shopIds at index 32.
        bindNull(26)
        bindByteString(27, item.metaId)
        // The item's own id is written, so stored ids match the ids of the returned items.
        bindString(28, item.id)
        // Every row keeps its own item.timestamp.
        bindLong(29, item.timestamp)
        // mark is always written as 0, so every row written here is picked up again by
        // reloadCartItems, which selects mark = 0.
        bindLong(30, 0)
        bindBlobList(31, item.offerIds)
        bindBlobList(32, item.shopIds)
        bindBoolean(33, item.oneOfElementAddedFromRetailer)
    }

    private fun SupportSQLiteStatement.bindBlobList(ix: Int, v: List<ByteString>?) {
        // A null list becomes NULL; an empty list is still passed to the converter.
        if (v == null) bindNull(ix) else bindBlob(ix, converters.byteStringListToBytes(v))
    }
    private fun SupportSQLiteStatement.bindByteString(ix: Int, v: ByteString?) {
        if (v == null) bindNull(ix) else bindBlob(ix, converters.byteStringToBytes(v))
    }
    private fun SupportSQLiteStatement.bindFloat(ix: Int, v: Float?) {
        // SupportSQLiteStatement has no float binder, so the value is widened to double; 1.5f is
        // stored as 1.5.
        if (v == null) bindNull(ix) else bindDouble(ix, v.toDouble())
    }

    // Methods for bind CartItemDb values into new CartIntermediateDb entity statement
    private fun copyBooleanColumn(ix: Int, cursor: Cursor, stmt: SupportSQLiteStatement) {
        // Index 22 holds length(dateCheck), so any non-empty dateCheck gives 1 and an empty string
        // gives 0.
        stmt.bindLong(ix + 1, if (cursor.readBoolean(ix)) 1L else 0L)
    }

    // Empty ids are stored as NULL
    private fun copyIdColumn(ix: Int, cursor: Cursor, stmt: SupportSQLiteStatement) {
        // An id equal to Entity2.EMPTY_ID is stored as NULL, the same as a missing one.
        val id = cursor.getBlob(ix)?.let { converters.bytesToByteString(it) }?.takeUnless { it == Entity2.EMPTY_ID }
        // The round trip through ByteString serves only the comparison with Entity2.EMPTY_ID; the
        // bytes written are the converter's output.
        val bytes = if (id == null) null else converters.byteStringToBytes(id)
        if (bytes == null) stmt.bindNull(ix + 1) else stmt.bindBlob(ix + 1, bytes)
    }

    // User items take their timestamp from dateStart, all others the migration time
    private fun copyDateColumn(ix: Int, cursor: Cursor, stmt: SupportSQLiteStatement) {
        // Always reads dateStart at cursor index 20, whatever ix is; only user rows try it.
        val time = if (isUserRow) {
            // Milliseconds from parse are divided by 1000 to match timestampSec; a dateStart the
            // pattern cannot parse makes parse throw ParseException, which ends the copy.
            cursor.getString(20)?.let { dateFormat.parse(it).time / 1000 }
        } else null
        // Non-user rows, and user rows with a NULL dateStart, get the time this copy started.
        stmt.bindLong(ix + 1, time ?: timestampSec)
    }

    /**
     * Widens this range to include the item's own range, using priceNew for a missing bound; a
     * range of 2.0 to 5.0 and an item with no range and priceNew 1.5 give 1.5 to 5.0.
     */
    private fun PriceRange.expand(cartItem: CartIntermediateDb): PriceRange {
        val priceRangeFrom = cartItem.priceRangeFrom ?: cartItem.priceNew
        val priceRangeTo = cartItem.priceRangeTo ?: cartItem.priceNew
        return PriceRange(min(from, priceRangeFrom), max(to, priceRangeTo))
    }

    // Read-methods for retrieve corresponding values from cursor
    private fun Cursor.readBlob(ix: Int): ByteString? = if (isNull(ix)) null else converters.bytesToByteString(getBlob(ix))

    /**
     * Column positions fit both the CartItemDb and the CartIntermediateDb queries, whose first 27
     * columns line up; index 0 is the offer id in both.
     */
    private fun Cursor.readCartItem(): CartIntermediateDb {
        // Ids equal to Entity2.EMPTY_ID are treated as missing, here and for the segment,
        // retailer, shop and meta ids.
        val offerId = readBlob(0)?.takeUnless { it == Entity2.EMPTY_ID }
        // The shop id at index 25 only seeds shopIds and oneOfElementAddedFromRetailer; the item's
        // own shopId is always null.
        val shopId = readBlob(25)?.takeUnless { it == Entity2.EMPTY_ID }
        // A NULL id at index 27 gets a new UUID and a NULL timestamp at index 28 gets
        // timestampSec; mark is always reset to 0, and brandIds drops null entries and defaults to
        // an empty list.
        return CartIntermediateDb(
            id = if (isNull(27)) uuidProvider.nextUuid() else getString(27),
            isUser = readBoolean(1),
            offerId = offerId,
            imageUrl = getString(3),
            description = getString(2),
            segmentId = readBlob(4)?.takeUnless { it == Entity2.EMPTY_ID },
            retailerId = readBlob(5)?.takeUnless { it == Entity2.EMPTY_ID },
            count = getLong(6).toInt(),
            priceOld = getFloat(7),
            priceNew = getFloat(8),
            priceIsFrom = readBoolean(9),
            discount = getFloat(10),
            discountPercent = getLong(11).toInt(),
            discountUnit = getString(12),
            quantity = getFloat(13),
            quantityUnit = getString(14),
            calculatedPrice = getFloat(15),
            calculatedQuantity = getFloat(16),
            calculatedQuantityUnit = getString(17),
            brandIds = converters.bytesToByteStringList(getBlob(18))?.filterNotNull() ?: emptyList(),
            discountLabel = getString(19),
            dateStart = getString(20),
            dateEnd = getString(21),
            isChecked = readBoolean(22),
            timestamp = if (isNull(28)) timestampSec else getLong(28),
            shopId = null,
            priceRangeFrom = readFloat(23),
            priceRangeTo = readFloat(24),
            metaId = readBlob(26)?.takeUnless { it == Entity2.EMPTY_ID },
            offerIds = offerId?.let { listOf(it) },
            shopIds = shopId?.let { listOf(it) },
            oneOfElementAddedFromRetailer = shopId == null,
            mark = 0L,
            retailerTitle = null, retailerIconUrl = null, conditions = null, quantityType = null, currency = null, currencyPosition = null
        )
    }

    /**
     * Keeps NULL apart from 0 for the optional price range bounds.
     */
    private fun Cursor.readFloat(ix: Int): Float? = if (isNull(ix)) null else getFloat(ix)

    /**
     * All inserts share one transaction: if any insert throws, setTransactionSuccessful is skipped
     * and endTransaction rolls every insert back.
     */
    private fun insertCartIntermediateItems(database: SupportSQLiteDatabase, items: List<CartIntermediateDb>) {
        // Compiled with also rather than use, so the finally block below closes the statement
        // itself.
        database.compileStatement("INSERT OR REPLACE INTO `CartIntermediateDb`(`offerId`,`isUser`,`description`,`imageUrl`,`segmentId`,`retailerId`,`count`,`priceOld`,`priceNew`,`priceIsFrom`,`discount`,`discountPercent`,`discountUnit`,`quantity`,`quantityUnit`,`calculatedPrice`,`calculatedQuantity`,`calculatedQuantityUnit`,`brandIds`,`discountLabel`,`dateStart`,`dateEnd`,`isChecked`,`priceRangeFrom`,`priceRangeTo`,`shopId`,`metaId`,`id`,`timestamp`,`mark`,`offerIds`,`shopIds`,`oneOfElementAddedFromRetailer`,`retailerTitle`,`retailerIconUrl`,`conditions`,`quantityType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null,null,null,null)").also { stmt ->
            database.beginTransaction()
            try {
                items.forEach {
                    stmt.bindCartItem(it)
                    stmt.executeInsert()
                }
                database.setTransactionSuccessful()
            } finally {
                // Closed before the transaction ends, on success and on failure alike.
                stmt.close()
                database.endTransaction()
            }
        }
    }

    /**
     * The CartItem id is the offer id; the row gets a freshly generated UUID as its own id and
     * timestampSec as its timestamp, which is why saveCartItems sets timestampSec first.
     */
    private fun CartItem.convert(): CartIntermediateDb {
        // EMPTY_ID values become null, as they do in readCartItem.
        val offerId = this.id.takeUnless { it == Entity2.EMPTY_ID }
        val shopId = this.shopId.takeUnless { it == Entity2.EMPTY_ID }
        val metaId = this.metaId.takeUnless { it == Entity2.EMPTY_ID }
        val segmentId = this.segmentId.takeUnless { it == Entity2.EMPTY_ID }
        val retailerId = this.retailerId.takeUnless { it == Entity2.EMPTY_ID }
        // isChecked uses isNotBlank, so a dateCheck made only of spaces counts as unchecked,
        // unlike the length(dateCheck) test on the cursor paths.
        return CartIntermediateDb(
            id = uuidProvider.nextUuid(),
            isUser = isUser,
            offerId = offerId,
            imageUrl = image,
            description = description,
            segmentId = segmentId,
            retailerId = retailerId,
            count = count,
            priceOld = priceOld,
            priceNew = priceNew,
            priceIsFrom = priceIsFrom,
            discount = discount,
            discountPercent = discountPercent,
            discountUnit = discountUnit,
            quantity = quantity,
            quantityUnit = quantityUnit,
            calculatedPrice = calculatedPrice,
            calculatedQuantity = calculatedQuantity,
            calculatedQuantityUnit = calculatedQuantityUnit,
            brandIds = brandIds,
            discountLabel = discountLabel,
            dateStart = dateStart,
            dateEnd = dateEnd,
            isChecked = dateCheck.isNotBlank(),
            timestamp = timestampSec,
            shopId = null,
            priceRangeFrom = priceRange?.from,
            priceRangeTo = priceRange?.to,
            metaId = metaId,
            offerIds = offerId?.let { listOf(it) },
            shopIds = shopId?.let { listOf(it) },
            oneOfElementAddedFromRetailer = shopId == null,
            mark = 0L,
            retailerTitle = null, retailerIconUrl = null, conditions = null, quantityType = null, currency = null, currencyPosition = null
        )
    }

    // Save Cart Items to databases
    fun saveCartItems(db: SupportSQLiteDatabase, cartItems: List<CartItem>) {
        // Set before conversion, so every item from this call gets the same timestamp.
        timestampSec = System.currentTimeMillis() / 1000
        // Non-user items with an empty id, retailerId or segmentId are dropped; user items are
        // kept even then.
        val savedItems = cartItems.mapNotNull { item ->
            if (!item.isUser && (item.id.size == 0 || item.retailerId.size == 0 || item.segmentId.size == 0)) {
                null
            } else {
                item.convert()
            }
        }
        // Merging runs after conversion, so the grouping sees ids with EMPTY_ID already turned
        // into null.
        val mergedItems = mergeSameOffers(savedItems)
        // Written in one transaction; existing rows are not deleted first, only replaced when a
        // key conflicts.
        insertCartIntermediateItems(db, mergedItems)
    }

    // Merges unmarked items again and rewrites the table with the result
    fun reloadCartItems(db: SupportSQLiteDatabase): List<CartIntermediateDb> {
        db.compileStatement("INSERT OR REPLACE INTO `CartIntermediateDb`(`offerId`,`isUser`,`description`,`imageUrl`,`segmentId`,`retailerId`,`count`,`priceOld`,`priceNew`,`priceIsFrom`,`discount`,`discountPercent`,`discountUnit`,`quantity`,`quantityUnit`,`calculatedPrice`,`calculatedQuantity`,`calculatedQuantityUnit`,`brandIds`,`discountLabel`,`dateStart`,`dateEnd`,`isChecked`,`priceRangeFrom`,`priceRangeTo`,`shopId`,`metaId`,`id`,`timestamp`,`mark`,`offerIds`,`shopIds`,`oneOfElementAddedFromRetailer`,`retailerTitle`,`retailerIconUrl`,`conditions`,`quantityType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null,null,null,null)").use { stmt ->
            timestampSec = System.currentTimeMillis() / 1000
            val items = ArrayList<CartIntermediateDb>()
            // Only rows with mark 0 are read, yet the DELETE below removes all rows, so rows with
            // any other mark are not written back.
            db.query("SELECT `offerId`,`isUser`,`description`,`imageUrl`,`segmentId`,`retailerId`,`count`,`priceOld`,`priceNew`,`priceIsFrom`,`discount`,`discountPercent`,`discountUnit`,`quantity`,`quantityUnit`,`calculatedPrice`,`calculatedQuantity`,`calculatedQuantityUnit`,`brandIds`,`discountLabel`,`dateStart`,`dateEnd`,`isChecked`,`priceRangeFrom`,`priceRangeTo`,`shopId`,`metaId`,`id`,`timestamp`,`mark` FROM `CartIntermediateDb` WHERE `mark` = 0").use { c ->
                while (c.moveToNext()) items.add(c.readCartItem())
            }
            db.execSQL("DELETE FROM `CartIntermediateDb`")
            // Grouping and ordering use the stored timestamps; timestampSec only fills NULL ones.
            val groupedCartItems = mergeSameOffers(items)
            for (item in groupedCartItems) {
                stmt.bindCartItem(item)
                stmt.executeInsert()
            }
            return groupedCartItems
        }
    }

    // Merge same cart items
    fun mergeSameOffers(cartItems: List<CartIntermediateDb>): List<CartIntermediateDb> {
        // Items with both retailerId and metaId group on that pair; any other item groups on its
        // own id and stays alone unless another item has the same id. groupBy keeps the order in
        // which keys first appear.
        return cartItems.groupBy { item ->
            if (item.retailerId != null && item.metaId != null) {
                item.retailerId to item.metaId
            } else {
                item.id
            }
        }.values.map { items ->
            if (items.size != 1) {
                // Sorted oldest first, so the fold ends on the newest item, whose fields the
                // result keeps apart from the merged ones.
                val sortedItems = items.sortedBy { it.timestamp }
                // The fold starts from the oldest item paired with its own range, and that item is
                // folded again as the first item2; the set unions, max and OR leave it unchanged.
                sortedItems.fold(
                    sortedItems.first().run {
                        // A missing bound falls back to priceNew, so priceNew 1.0 with no range
                        // starts at 1.0 to 1.0.
                        PriceRange(priceRangeFrom ?: priceNew, priceRangeTo ?: priceNew) to this
                    }
                ) { (priceRange, item1), item2 ->
                    val offerIds = item1.offerIds ?: emptyList()
                    // Insertion-ordered set holding the accumulated offerIds first, then item2's
                    // offerIds and offerId, so offerId below is the first offer seen.
                    val offers = offerIds.toMutableSet().also { set -> item2.offerIds?.let { set.addAll(it) }; item2.offerId?.let { set.add(it) } }
                    val shopIds = item1.shopIds ?: emptyList()
                    // Shop ids are unioned from the shopIds lists only.
                    val shops = shopIds.toMutableSet().also { set -> item2.shopIds?.let { set.addAll(it) } }
                    // Two items with timestamps 100 and 200, counts 2 and 3, offerIds [A] and [B]
                    // and priceNew 1.0 and 2.0 merge into a copy of the newer item with count 3,
                    // offerIds [A, B], offerId A and a range of 1.0 to 2.0.
                    priceRange.expand(item2) to item2.copy(
                        offerId = offers.firstOrNull(),
                        count = max(item1.count, item2.count),
                        isChecked = item1.isChecked || item2.isChecked,
                        offerIds = offers.toList(),
                        shopIds = shops.toList(),
                        oneOfElementAddedFromRetailer = item1.oneOfElementAddedFromRetailer || item2.oneOfElementAddedFromRetailer
                    )
                }.let { (range, item) ->
                    if (range.valid) {
                        // When range.valid holds, the newest item's own priceRangeFrom and
                        // priceRangeTo are kept.
                        item
                    } else {
                        // Otherwise the merged bounds replace them.
                        item.copy(
                            priceRangeFrom = range.from,
                            priceRangeTo = range.to
                        )
                    }
                }
            } else {
                items.first()
            }
        }
    }

    /**
     * Stores true as 1 and false as 0.
     */
    private fun SupportSQLiteStatement.bindBoolean(ix: Int, v: Boolean) = bindLong(ix, if (v) 1 else 0)

    /**
     * Any nonzero value reads as true, so a dateCheck length of 5 gives true.
     */
    private fun Cursor.readBoolean(ix: Int): Boolean = getLong(ix) != 0L
}
