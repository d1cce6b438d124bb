/*
 * Fills in meta ids for offer-backed cart items that lack one, then rewrites the cart table with
 * the merged items. sync runs refreshMissingMeta once each time onResultLoaded raises a shared
 * flag, clearing the flag first. Meta ids come from either the local offer table or the content
 * API.
 */
package app.cart2

import app.cart.room.IntermediateDao
import app.catalog.db.OfferDao
import com.zennolix.android.model.api.ContentApi
import local.db.CartIntermediateDb
import okio.ByteString
import java.util.TreeSet

class CartSync private constructor(
        private val cartDao: IntermediateDao,
        private val metaIdProvider: (ByteString) -> ByteString?
) {

    companion object {

        fun onResultLoaded(result: List<CartIntermediateDb>) {
            // Uses the same test as the filter in refreshMissingMeta; a result without such items
            // lowers the flag.
            isRunning = result.any { !it.isUser && it.offerId != null && it.metaId == null }
        }

        @Volatile
        private var isRunning = false

        fun sync(cartDao: IntermediateDao, offerDao: OfferDao) {
            // The volatile read avoids locking when nothing is pending. The recheck under the lock
            // stops two callers that both saw true from both refreshing.
            if (isRunning) {
                synchronized(this) {
                    if (isRunning) {
                        isRunning = false
                        val sync = CartSync(cartDao, offerDao)
                        sync.refreshMissingMeta()
                    }
                }
            }
        }

    }

    constructor(cartDao: IntermediateDao, offerDao: OfferDao): this(cartDao, OfferDaoMetaIdProvider(offerDao))

    constructor(cartDao: IntermediateDao, contentApi: ContentApi): this(cartDao, ContentApiMetaIdProvider(contentApi))

    /** Fills in missing meta ids of offer items, then merges items that now point at the same offer. */
    fun refreshMissingMeta() {
        val allItems = cartDao.getAll()
        val itemsToRefresh = allItems.filter { !it.isUser && it.offerId != null && it.metaId == null }
        if (itemsToRefresh.isEmpty()) return
        val metaIds = HashMap<ByteString, ByteString>()
        val itemsMap = allItems.associateByTo(HashMap()) { it.id }
        itemsToRefresh.forEach {
            val offerId = it.offerId
            // Caches one answer per offer id, so two items on offer X share one provider call. A
            // null answer skips the item and caches nothing, so later items on that offer ask
            // again.
            val metaId = metaIds.getOrPut(offerId ?: return@forEach) { metaIdProvider(offerId) ?: return@forEach }
            itemsMap[it.id] = it.copy(metaId = metaId)
        }
        if (metaIds.isNotEmpty()) {
            val mergedItems = CartIntermediateDao().mergeSameOffers(itemsMap.values.toList())
            // Holds the original items that remain after the merged ones are removed. These are
            // deleted before the merged items are inserted.
            val deleteItems = TreeSet<CartIntermediateDb>(CartItemComparator()).apply {
                addAll(allItems)
                removeAll(mergedItems)
            }
            if (deleteItems.isNotEmpty()) {
                cartDao.deleteItems(deleteItems)
            }
            cartDao.insertAll(mergedItems)
        }
    }

}
