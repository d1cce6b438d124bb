/*
 * Decorates a CyraVikRepository so that each write, including clear and assigning observer, is
 * delegated first and then schedules a sync through CartSyncCoordinator; getLists and getItems
 * only delegate. Scheduling keeps a single pending subscription and disposes the previous one, so
 * a burst of writes leaves at most one outstanding request from this wrapper. When getCurrentSync
 * emits, the subscription calls requestSyncWhenIdle.
 */
package app.cyravik

import app.cart4.CartSyncCoordinator
import app.cart5.CyraVikSnapshot
import com.zennolix.android.data.CyraVikRepository
import com.zennolix.android.data.room.entity.usr.CyraVikListDb
import com.zennolix.android.dto.cart.own.CyraVikEntityUpdateDto
import com.zennolix.android.dto.cart.own.CyraVikItemCreateDto
import com.zennolix.android.dto.cart.own.CyraVikItemDto
import com.zennolix.android.dto.cart.own.CyraVikItemFilterDto
import com.zennolix.android.dto.cart.own.CyraVikItemUpdateDto
import com.zennolix.android.dto.cart.own.CyraVikListCreateDto
import com.zennolix.android.dto.cart.own.CyraVikListUpdateDto
import io.reactivex.disposables.Disposable

/**
 * Wraps a CyraVikRepository so that every write is followed by a scheduled sync. Reads pass
 * straight through and schedule nothing.
 */
class SyncingCyraVikRepository(
    private val cyraVikRepository: CyraVikRepository,
    private val cartSyncInteractor: CartSyncCoordinator,
) : CyraVikRepository {

    /**
     * Subscription from the latest scheduleSync, disposed and replaced on each write.
     */
    private var pendingSync: Disposable? = null

    // Drops the previously scheduled request and schedules a new sync request after a change.
    @Synchronized
    private fun scheduleSync() {
        pendingSync?.dispose()
        pendingSync = cartSyncInteractor.getCurrentSync().subscribe { this.runSync() }
    }

    private fun runSync() {
        cartSyncInteractor.requestSyncWhenIdle()
    }

    override fun getLists(): List<CyraVikListDb> {
        return cyraVikRepository.getLists()
    }

    override fun getItems(filter: CyraVikItemFilterDto?): List<CyraVikItemDto> {
        return cyraVikRepository.getItems(filter)
    }

    override fun updateEntities(entitiesToUpdate: Collection<CyraVikEntityUpdateDto>) {
        cyraVikRepository.updateEntities(entitiesToUpdate)
        // The sync is scheduled only after the delegate returns, so a write that throws schedules
        // nothing.
        scheduleSync()
    }

    override fun clear() {
        cyraVikRepository.clear()
        scheduleSync()
    }

    override fun createItems(itemsToCreate: Collection<CyraVikItemCreateDto>): List<CyraVikItemDto> {
        val items = cyraVikRepository.createItems(itemsToCreate)
        scheduleSync()
        return items
    }

    override var observer: CyraVikSnapshot
        get() = cyraVikRepository.observer
        set(snapshot) {
            cyraVikRepository.observer = snapshot
            scheduleSync()
        }

    override fun createLists(listsToCreate: Collection<CyraVikListCreateDto>): List<CyraVikListDb> {
        val lists = cyraVikRepository.createLists(listsToCreate)
        scheduleSync()
        return lists
    }

    override fun updateLists(listsToUpdate: Collection<CyraVikListUpdateDto>) {
        cyraVikRepository.updateLists(listsToUpdate)
        scheduleSync()
    }

    override fun deleteLists(recordIds: Collection<String>) {
        cyraVikRepository.deleteLists(recordIds)
        scheduleSync()
    }

    override fun deleteItems(recordIds: Collection<String>) {
        cyraVikRepository.deleteItems(recordIds)
        scheduleSync()
    }

    override fun updateItems(itemsToUpdate: Collection<CyraVikItemUpdateDto>) {
        cyraVikRepository.updateItems(itemsToUpdate)
        scheduleSync()
    }

}
