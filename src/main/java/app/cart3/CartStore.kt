/*
 * Keeps an in-memory cart list and a pending undo set, so reads are answered at once while edits
 * are queued for the database. Most mutators replace `items` under `lock`, then hand a typed
 * change to `UndoableCartRepository`. Its callback restarts a one-second timer on the main thread,
 * and when the timer fires the queue is flushed on the background executor. When the sync
 * coordinator emits, the queue is flushed, the list is reloaded from the DAO and `setItems` drops
 * items held for undo. Counts reach observers through a serialized subject that suppresses
 * repeats.
 */
package app.cart3

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import androidx.annotation.AnyThread
import app.cart.CartItem2
import app.cart.MetaOffer
import app.cart.Offer2
import app.cart4.CartSyncCoordinator
import app.data.ItemDao
import app.recycler.PresenterExecutors
import app.util.UuidGenerator
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.model.entity.Entity2
import com.zennolix.android.model.webapp.WebAppEventBus
import com.zennolix.android.ui.common.components.SnackbarManager
import app.scheduler.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import okio.ByteString

class CartStore constructor(
  private val time: TimeSource,
  webAppEventBus: WebAppEventBus,
  cartRepository: ItemDao,
  schedulerProvider: PresenterExecutors,
  private val cartSyncInteractor: CartSyncCoordinator
) : CartRepository {
  /**
   * Guards every write to items, undoItems and undoTime and each call on settings; reads of the
   * volatile fields happen without it.
   */
  private val lock = Any()
  /**
   * Built without thread safety because settings is only touched inside lock.
   */
  private val settingsLazy = lazy(LazyThreadSafetyMode.NONE) { UuidGenerator(UuidGenerator.currentSeed(), 96) }
  /**
   * Time in millis of the last removeItems; 0 means no undo is pending, which isWithinUndoWindow
   * treats as outside the window.
   */
  @Volatile private var undoTime = 0L
  @Volatile private var undoItems = emptySet<CartItem2>()
  /**
   * Stored list without the undo items; every write assigns a whole new list, so unlocked readers
   * get a complete snapshot.
   */
  @Volatile private var items = emptyList<CartItem2>()

  /**
   * Pending edits are written first so the reload from cartRepository already contains them.
   */
  private val flushTask = Runnable {
    changeRepo.flushPending()
    setItems(cartRepository.getAll())
  }
  private val analytics = CartChangePublisher(time, webAppEventBus)
  /**
   * flushTask and refreshTask read this field only when they run, so declaring it after them is
   * fine.
   */
  private val changeRepo = UndoableCartRepository(cartRepository, ::onCartChange)
  private val refreshTask = Runnable {
    changeRepo.flushPending()
  }
  private val debounceWorker = AndroidSchedulers.mainThread().createWorker()
  private val debounceTask = Runnable {
    // Moves the flush off the main-thread worker onto the background executor.
    schedulerProvider.backgroundExecutor.execute(refreshTask)
  }
  /**
   * Holds the last scheduled debounce so a newer change can dispose it, keeping at most one timer
   * alive.
   */
  private val debounceJob = AtomicReference<Disposable?>()
  /**
   * Serialized because onNext is called from setItems on any thread and from each recorded change;
   * distinctUntilChanged means observers see only actual count changes.
   */
  private val buyCountSubject = PublishSubject.create<Int>().toSerialized()
  private val buyCountChanges = buyCountSubject.distinctUntilChanged()
  /**
   * Each emission queues flushTask on the background executor.
   */
  private val subscription = cartSyncInteractor.getCartChanges().subscribe {
    schedulerProvider.backgroundExecutor.execute(flushTask)
  }

  private val settings by settingsLazy

  @AnyThread
  fun setItems(newItems: List<CartItem2>) {
    var newList = newItems
    synchronized(lock) {
      val undoItems = this.undoItems
      // While an undo is still possible, a reload must not hold the undo items, since getItems
      // appends them. So [a, b] with undo {b, c} gives [a].
      if (isWithinUndoWindow(undoTime) && undoItems.isNotEmpty()) {
        // If there is currently undo items non-published, getItems adds them.
        // In case items contains them already, they will be removed from this list.
        newList = newList - undoItems
      }
      this.items = newList
    }
    // Published after the lock is released; count reads the new snapshot plus the undo items.
    buyCountSubject.onNext(count())
    // Called only after the reloaded list is in place and the count is published.
    cartSyncInteractor.finishSync()
  }

  /**
   * Appends the undo set, so items passed to removeItems stay visible until selectAll or clear
   * empties it.
   */
  override fun getItems(): List<CartItem2> {
    val items = this.items
    val undoItems = this.undoItems
    if (undoItems.isEmpty()) return items
    return items + undoItems
  }

  override fun addItem(item: CartItem2): CartItem2 {
    // Instead of adding it, we will toggle it
    val newItem = item.copy(isChecked = !item.isChecked)
    synchronized(lock) {
      // Replaces each element equal to newItem under CartItem2 equality; the change is queued as
      // UpdateChecked.
      items = items.replaceInItems(newItem)
    }
    changeRepo.upsert(newItem)
    return newItem
  }

  override fun updateItem(offer: Offer2?, shopId: ByteString?, cartItem: CartItem2?, isChecked: Boolean) {
    // An empty id counts as no shop, which applyCartOffer treats as a retailer add.
    val normalizedShopId = if (shopId == null || shopId == Entity2.EMPTY_ID) null
        else shopId
    // Without cartItem a new item is built from offer under a fresh id; with neither, the call
    // does nothing.
    val existingItem = cartItem ?: offer?.let {
      createCartItem(synchronized(lock) { settings.nextUuid() }, it, normalizedShopId)
    } ?: return
    // A new, checked item is appended and queued as ItemAdded.
    if (isChecked && cartItem == null) {
      synchronized(lock) {
        items = items + existingItem
      }
      changeRepo.delete(existingItem)
    } else if (!isChecked && existingItem.count == 1) {
      synchronized(lock) {
        items = items - existingItem
      }
      changeRepo.insertAll(listOf(existingItem))
    } else {
      applyCartOffer(offer, normalizedShopId, existingItem, isChecked)
    }
  }

  override fun renameItem(item: CartItem2, description: String) {
    val newItem = item.copy(description = description)
    synchronized(lock) {
      items = items.replaceInItems(newItem)
    }
    changeRepo.insert(newItem)
  }

  override fun removeItems(items: Set<CartItem2>) {
    val now = time.nowMillis()
    val toUndo = synchronized(lock) {
      // The previous undo set is folded back into items before being replaced, so only the latest
      // removal stays undoable and the old set is reported as ItemsAdded.
      mergeUndoItems()
      undoItems.also {
        undoItems = items
        undoTime = now
      }
    }
    // Queued as ItemsMarked with the removal time as its mark, the same value clear later passes
    // to deleteById.
    changeRepo.replaceGroup(now, items)
    if (toUndo.isNotEmpty()) {
      analytics.publish(CartUpdate.ItemsAdded(toUndo))
    }
  }

  override fun addItems(items: Set<CartItem2>) {
    if (items.isEmpty()) return
    val toAdd = ArrayList<CartItem2>()
    synchronized(lock) {
      // LinkedList allows removal during iteration. Example: list [a, b, c] with set {b, d} leaves
      // [a, c] and queues ItemsAdded [b]; d is ignored.
      val newItems = LinkedList(this.items)
      val iterator = newItems.listIterator()
      while (iterator.hasNext()) {
        val item = iterator.next()
        if (item in items) {
          iterator.remove()
          toAdd.add(item)
        }
      }
      this.items = newItems.toList()
    }
    changeRepo.insertAll(toAdd)
  }

  override fun removeItem(item: CartItem2) {
    // User items match by equality; others match any non-user item with the same metaId, undo
    // items included.
    val sourceInCart = getItems().find { if (item.isUser) it == item else !it.isUser && it.metaId == item.metaId }
    if (sourceInCart == null) {
      // We need to add this item to cart, since it is non-existent there.
      synchronized(lock) {
        // Not in the cart, so it is appended and queued as ItemAdded.
        items = items + item
      }
      changeRepo.delete(item)
      return
    }
    if (item.isUser) {
      // Only a change in description, checked state or timestamp is written; otherwise nothing
      // happens.
      if (item.description != sourceInCart.description ||
          item.isChecked != sourceInCart.isChecked ||
          item.timestamp != sourceInCart.timestamp) {
        synchronized(lock) {
          items = items.replaceInItems(item)
        }
        changeRepo.update(item, sourceInCart)
      }
    } else {
      if (item.isChecked != sourceInCart.isChecked) {
        // Keeps the id of the matched item so the replacement and the Update refer to it.
        val newItem = item.copy(id = sourceInCart.id)
        synchronized(lock) {
          items = items.replaceItem(sourceInCart, newItem)
        }
        changeRepo.update(newItem, sourceInCart)
      } else {
        val newOneOfElementAddedFromRetailer = sourceInCart.oneOfElementAddedFromRetailer || item.oneOfElementAddedFromRetailer
        // Union with stored ids first: stored [o1, o2] plus incoming [o2, o3] gives [o1, o2, o3].
        val newOfferIds = (sourceInCart.offerIds.toMutableSet() + item.offerIds).toList()
        val newShopIds = (sourceInCart.shopIds.toMutableSet() + item.shopIds).toList()
        val newItem = item.copy(
          id = sourceInCart.id,
          offerIds = newOfferIds,
          shopIds = newShopIds,
          oneOfElementAddedFromRetailer = newOneOfElementAddedFromRetailer)
        synchronized(lock) {
          items = items.replaceItem(sourceInCart, newItem)
        }
        changeRepo.update(newItem, sourceInCart)
      }
    }
  }

  override fun createItem(description: String, isChecked: Boolean): CartItem2 {
    // Id generation and append happen in one lock section.
    val item = synchronized(lock) {
      val newItem = CartItem2(settings.nextUuid(), time.nowMillis(), description, isChecked)
      items = items + newItem
      newItem
    }
    changeRepo.delete(item)
    return item
  }

  override fun count(): Int {
    val now = time.currentCalendar()
    // Counts unchecked, unexpired items including those held for undo, judged against one calendar
    // read.
    return getItems().count { !it.isExpired(now) && !it.isChecked }
  }

  override fun selectAll() {
    val toPublish = synchronized(lock) {
      // Restores the undo set into items and ends the window; nothing is queued for the
      // repository, only analytics is told.
      mergeUndoItems()
      undoItems.also {
        undoItems = emptySet()
        undoTime = 0L
      }
    }
    if (toPublish.isNotEmpty()) {
      analytics.publish(CartUpdate.ItemsAdded(toPublish))
    }
  }

  override fun clear() {
    // The local time shadows the time source field; it is the undo start (0 if none), and the undo
    // set is dropped without merging.
    val time = synchronized(lock) {
      undoTime.also {
        undoItems = emptySet()
        undoTime = 0L
      }
    }
    changeRepo.deleteById(time)
  }

  /**
   * Number of items waiting for undo, not the cart size.
   */
  override fun size() = undoItems.size

  override fun observeCount(): Observable<Int> = buyCountChanges

  /**
   * Replace [oldItem] with a [newItem] at the same index in list of items in the repository.
   */
  private fun List<CartItem2>.replaceItem(oldItem: CartItem2, newItem: CartItem2): List<CartItem2> {
    // With oldItem absent, newItem is appended; otherwise it takes oldItem's index in a copied
    // array.
    val index = indexOf(oldItem)
    return if (index == -1) {
      this + newItem
    } else {
      toTypedArray().also { it[index] = newItem }.asList()
    }
  }

  private fun List<CartItem2>.replaceInItems(item: CartItem2): List<CartItem2> {
    // Every equal element is replaced and order kept; with no match the copy equals the original.
    return mapTo(ArrayList(size)) { if (it == item) item  else it }
  }

  private fun applyCartOffer(offer: Offer2?, shopId: ByteString?, cartItem: CartItem2, isChecked: Boolean) {
    if (isChecked) {
      val isOfferInTheCartForTheFirstTime = offer != null && offer.id !in cartItem.offerIds
      // An offer with no shop marks the item as coming from a retailer; once set, the flag stays
      // set.
      val isOneOfElementAddedFromRetailer = cartItem.oneOfElementAddedFromRetailer || (offer != null && shopId == null)
      val offerIds = if (offer == null || cartItem.offerIds.contains(offer.id)) cartItem.offerIds else (cartItem.offerIds.toMutableSet() + offer.id).toList()
      val shopIds = if (shopId == null || cartItem.shopIds.contains(shopId)) cartItem.shopIds else (cartItem.shopIds.toMutableSet() + shopId).toList()
      // Example: offerIds [o1], offer o2, shopId null, count 2 gives a rebuilt item with offerIds
      // [o1, o2], count 3, the flag set, and an Update queued.
      val updatedItem = if (offer != null && isOfferInTheCartForTheFirstTime)
          createCartItem(cartItem.id, offer, null).copy(
              offerId = cartItem.offerId, // Preserve original offer if it was present
              count = cartItem.count + 1,
              timestamp = cartItem.timestamp, // We will preserve timestamp of the item.
              offerIds = offerIds,
              shopIds = shopIds,
              oneOfElementAddedFromRetailer = isOneOfElementAddedFromRetailer
          )
        else
          cartItem.copy(
              count = cartItem.count + 1,
              offerIds = offerIds,
              shopIds = shopIds,
              oneOfElementAddedFromRetailer = isOneOfElementAddedFromRetailer
          )
      synchronized(lock) {
        items = items.replaceInItems(updatedItem)
      }
      // Changed ids, flag or a first-time offer go out as Update with the old item; a pure count
      // change goes out as UpdateCount.
      if (isOfferInTheCartForTheFirstTime || isOneOfElementAddedFromRetailer != cartItem.oneOfElementAddedFromRetailer || offerIds != cartItem.offerIds || shopIds != cartItem.shopIds) {
        changeRepo.update(updatedItem, cartItem)
      } else {
        changeRepo.save(updatedItem)
      }
    } else {
      val updatedItem = cartItem.copy(count = cartItem.count - 1)
      synchronized(lock) {
        items = items.replaceInItems(updatedItem)
      }
      changeRepo.save(updatedItem)
    }
  }

  /**
   * Adds [undoItems] to the current collection of items.
   */
  private fun mergeUndoItems() {
    // Called only inside lock; resetting undoItems is left to the caller.
    val undoItems = undoItems
    if (undoItems.isEmpty()) return
    items = items + undoItems
  }


  private fun isWithinUndoWindow(time: Long): Boolean {
    // Example: undo started at 1000 and now is 3000, so the window is open only if 2000 is below
    // the snackbar's undo duration.
    if (time == 0L) return false
    val now = this.time.nowMillis()
    return now - time < SnackbarManager.Duration.UNDO_REMOVE_FROM_SHOPPING_LIST.duration
  }

  private fun createCartItem(cartItemId: String, offer: Offer2, shopId: ByteString?): CartItem2 {
    // MetaOffer items are built without a shop id.
    return if (offer is MetaOffer) {
      CartItem2(cartItemId, offer, time.nowMillis())
    } else {
      CartItem2(cartItemId, offer, time.nowMillis(), shopId)
    }
  }

  // Debounces writing of pending changes to the repository by one second.
  private fun onCartChange(change: CartUpdate) {
    // Disposing the previous job restarts the one-second delay, so a burst of edits ends in one
    // flush.
    debounceWorker.schedule(debounceTask, 1, TimeUnit.SECONDS)
            .let { debounceJob.getAndSet(it)?.dispose() }
    if (change !is CartUpdate.UpdateDescription) {
      // Description does not affect count, do not publish it.
      buyCountSubject.onNext(count())
    }
    // Every change goes to analytics, description changes included.
    analytics.publish(change)
  }
}
