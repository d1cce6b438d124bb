/*
 * Builds cart items from synced item data and returns the operation that loads fuller shop and
 * retailer data for them. buildCartItem looks up the retailer and three segment levels in the shop
 * repository. When a lookup returns null, it uses a placeholder copy filled from the synced item's
 * own ids and names, then assigns a fresh id from a generator shared by all callers.
 * refreshCartItems collects shop and retailer ids from built items and chains network loads: first
 * shops, only when any shop ids exist, then retailers for the shops of the collected retailer ids.
 * The id generator and its lock are the only state shared between the two entry points.
 */
package app.cart4

import androidx.annotation.AnyThread
import app.cart.CartItem2
import app.data.ShopRepository
import app.util.UuidGenerator
import com.zennolix.android.model.NetworkLoader as ContentRepository
import com.zennolix.android.model.toUuid
import com.zennolix.android.model.cart.datasync.DataSyncCartItem
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.Segment

/**
 * Сервис для получения или создания всех необходимых [Segment] и [Retailer] для конструирования [CartItem2].
 */
class CartItemFactory(
    private val dm: ContentRepository,
    private val contentRepo: ShopRepository,
) {
    /**
     * Guards the generator below: its lazy delegate uses NONE mode, so both its first creation and
     * each nextUuid call must happen inside synchronized(lock).
     */
    private val lock = Any()
    /**
     * Created on the first id request rather than at construction.
     */
    private val sessionInfoLazy = lazy(LazyThreadSafetyMode.NONE) {
        UuidGenerator(UuidGenerator.currentSeed(), 96)
    }
    private val sessionInfo: UuidGenerator by sessionInfoLazy

    /**
     * Returns the stored segment when found; otherwise a copy of the empty segment with the given
     * id and name, built here only.
     */
    private fun findOrCreateSegment(segmentId: okio.ByteString, segmentName: String): Segment {
        return this.contentRepo.getSegment(segmentId) ?: Segment.empty.copy(id = segmentId, title = segmentName)
    }

    /**
     * Uses the item's own per-level ids and names only when there are at least three and both
     * lists have equal length, and only the first three are read: 4 ids with 4 names uses indices
     * 0 to 2, while 3 ids with 2 names falls back.
     */
    private fun resolveSegments(dataSyncCartItem: DataSyncCartItem): Triple<Segment, Segment, Segment> {
        val segmentIds = dataSyncCartItem.analyticSegmentIds
        val segmentTexts = dataSyncCartItem.analyticSegmentNames
        return if (segmentIds.size >= 3 && segmentIds.size == segmentTexts.size) {
            // Уровни сегментации пришли вместе с товаром, используем их.
            Triple(
                findOrCreateSegment(segmentIds[0].toUuid(), segmentTexts[0]),
                findOrCreateSegment(segmentIds[1].toUuid(), segmentTexts[1]),
                findOrCreateSegment(segmentIds[2].toUuid(), segmentTexts[2])
            )
        } else {
            // деградация, id категории позиции показывается как категория 0,1,2
            val segmentId = dataSyncCartItem.segmentUuid.toUuid()
            // The repository's triple for the item's single segment id is used when present;
            // otherwise one found-or-placeholder segment fills all three levels.
            contentRepo.getSegmentTriple(segmentId) ?: findOrCreateSegment(segmentId, dataSyncCartItem.segmentName).let {
                Triple(it, it, it)
            }
        }
    }

    /**
     * Быстро конструирует [CartItem2].
     * Возвращает объект с минимально достаточным набором полей для рендеринга в интерфейсе,
     * остальная информация вычитывается чуть позднее в [refreshCartItems].
     */
    @AnyThread
    fun buildCartItem(dataSyncCartItem: DataSyncCartItem): CartItem2 {
        // If the retailer for partnerUuid is not stored, a placeholder carries the partner name
        // and image URL so the item can still be shown.
        val retailerId = dataSyncCartItem.partnerUuid.toUuid()
        val retailer = contentRepo.getRetailer(retailerId) ?: Retailer.empty.copy(
            id = retailerId,
            title = dataSyncCartItem.partnerName,
            iconUrl = dataSyncCartItem.partnerImageURL
        )

        val (segment0, segment1, segment2) = resolveSegments(dataSyncCartItem)

        // Serialized because buildCartItem may run on any thread and the generator's lazy delegate
        // is not synchronized.
        val uuid = synchronized(lock) {
            sessionInfo.nextUuid()
        }
        return dataSyncCartItem.toCartItem(uuid, retailer, segment0, segment1, segment2)
    }

    /**
     * Returns whatever filterShopIds keeps from the given shop ids; that set is what loadRetailers
     * passes to loadShops.
     */
    private fun fetchRetailerIdsForShops(shopIds: HashSet<okio.ByteString>): Set<okio.ByteString> {
        return contentRepo.filterShopIds(shopIds)
    }

    private fun loadRetailers(shopIds: Set<okio.ByteString>) = dm.loadShops(shopIds, false)

    /**
     * Maps the collected retailer ids to their shop ids through the repository and loads retailers
     * for those shops.
     */
    private fun loadSegmentsForRetailers(retailerIds: HashSet<okio.ByteString>, st: ContentRepository.ResultStatus) =
        dm.loadRetailers(contentRepo.getShopIdsForRetailers(retailerIds))

    /**
     * Возвращает операцию загрузки полных данных о магазинах и [Retailer].
     *
     * @param cartItems список товаров для загрузки данных.
     */
    @AnyThread
    fun refreshCartItems(cartItems: Collection<CartItem2>): io.reactivex.Completable {
        // Empty input completes at once without touching either repository.
        if (cartItems.isEmpty()) {
            return io.reactivex.Completable.complete()
        }

        // Sets merge ids across items, so three items from one retailer request that retailer
        // once.
        val shopIds = HashSet<okio.ByteString>()
        val retailerIds = HashSet<okio.ByteString>()

        for (cartItem in cartItems) {
            shopIds.addAll(cartItem.shopIds)
            retailerIds.add(cartItem.retailer.id)
        }

        // With no shop ids the shop step is skipped and OK is passed on, but the retailer step
        // below still runs.
        val resultObservable = if (shopIds.isEmpty()) {
            // если магазинов нигде нет, то не ходим на сервис
            io.reactivex.Single.just(ContentRepository.ResultStatus.OK)
        } else {
            // fromCallable defers the repository filter until subscription, so nothing is read or
            // loaded until the returned Completable is subscribed.
            io.reactivex.Single.fromCallable { fetchRetailerIdsForShops(shopIds) }
                .flatMap { loadRetailers(it) }
        }
        // The load status is dropped, and the caller sees only completion or an error.
        return resultObservable
            .flatMap { status ->
                loadSegmentsForRetailers(retailerIds, status)
            }
            .ignoreElement()
    }
}
