/*
 * Wires the local item store. A Room repository is wrapped so that every write signals a change
 * subject, and a counter recounts on each signal. The sync object and the syncing repository are
 * built lazily over the same wrapped repository. The counter and its subscription are created
 * eagerly, but the Room repository is built only when the counter or one of the providers first
 * needs it.
 */
package app.cart5

import app.cyravik.CyraVikSync
import app.cyravik.SyncingCyraVikRepository
import app.cart4.CartSyncCoordinator
import com.zennolix.android.data.CyraVikRepository
import com.zennolix.android.data.room.CyraVikRoomRepository
import com.zennolix.android.data.room.UsrDatabase
import com.zennolix.android.dto.cart.own.CyraVikItemCreateDto
import com.zennolix.android.dto.cart.own.CyraVikItemDto
import com.zennolix.android.dto.cart.own.CyraVikItemUpdateDto
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class CyraVikModule(
    private val db: UsrDatabase,
    private val cartSyncInteractor: CartSyncCoordinator
) {
    // Reports every change of the stored items to the subject
    private class NotifyingRepository(
        private val repository: CyraVikRepository,
        private val itemChangesSubject: Subject<Unit>
    ) : CyraVikRepository by repository {

        /**
         * The signal is sent only after the delegate returns, so a write that throws reports no
         * change. Members that are not overridden go straight to the delegate.
         */
        override fun createItems(itemsToCreate: Collection<CyraVikItemCreateDto>): List<CyraVikItemDto> =
            repository.createItems(itemsToCreate).also {
                itemChangesSubject.onNext(Unit)
            }

        override fun deleteItems(recordIds: Collection<String>) {
            repository.deleteItems(recordIds)
            itemChangesSubject.onNext(Unit)
        }

        override fun updateItems(itemsToUpdate: Collection<CyraVikItemUpdateDto>) {
            repository.updateItems(itemsToUpdate)
            itemChangesSubject.onNext(Unit)
        }

        override fun deleteLists(recordIds: Collection<String>) {
            repository.deleteLists(recordIds)
            itemChangesSubject.onNext(Unit)
        }

        /**
         * Replacing the snapshot also counts as a change, so the counter recounts against the new
         * data.
         */
        override var observer: CyraVikSnapshot
            get() = repository.observer
            set(snapshot) {
                repository.observer = snapshot
                itemChangesSubject.onNext(Unit)
            }

        override fun clear() {
            repository.clear()
            itemChangesSubject.onNext(Unit)
        }
    }

    /**
     * Serialized so that writes on different threads can signal concurrently. Each signal runs
     * counter.refresh synchronously on the thread that performed the write.
     */
    private val itemChanges = PublishSubject.create<Unit>().toSerialized()

    private val repositoryProvider = lazy {
        NotifyingRepository(
            CyraVikRoomRepository(db, CyraVikEntityMapper()),
            itemChanges
        )
    }

    private val syncProvider = lazy {
        CyraVikSync(repositoryProvider.value)
    }

    private val syncedRepositoryProvider = lazy {
        SyncingCyraVikRepository(repositoryProvider.value, cartSyncInteractor)
    }

    /**
     * Shares the same lazy provider, so counting and writing use one repository instance.
     */
    private val counter = CyraVikCounter(repositoryProvider)

    /**
     * Every write therefore pays for a full recount under the counter's lock before it returns.
     */
    private val subscription = itemChanges.subscribe { counter.refresh() }

    fun getCounter(): CyraVikCounter {
        return counter
    }

    fun getSyncedRepository(): CyraVikRepository {
        return syncedRepositoryProvider.value
    }

    fun getSyncRepository(): CyraVikSync {
        return syncProvider.value
    }
}
