package app.cart3

import androidx.annotation.WorkerThread
import app.cart.CartItem
import app.data.ItemDao
import com.zennolix.android.data.room.TransactionRunner

internal class UndoableCartRepository(
  private val cartRepo: ItemDao,
  private val onChange: (change: CartChange) -> Unit
) : ItemDao {
  /**
   * Guarded by its own monitor. Mutators only queue a change, and the wrapped repository is
   * written only in flushPending, getAll and deleteAll.
   */
  private val pending = ArrayList<CartChange>()

  override fun insertAll(items: Collection<CartItem>) {
    val change = CartChange.ItemsAdded(items)
    synchronized(pending) { pending.add(change) }
    // The listener runs outside the lock, so it can call back into this class.
    onChange(change)
  }

  override fun deleteById(mark: Long) {
    val change = CartChange.MarkChanged(mark)
    synchronized(pending) { pending.add(change) }
    onChange(change)
  }

  override fun replaceGroup(mark: Long, items: Collection<CartItem>) {
    val change = CartChange.ItemsMarked(items, mark)
    synchronized(pending) { pending.add(change) }
    onChange(change)
  }

  override fun insert(item: CartItem) {
    val change = CartChange.DescriptionUpdated(item)
    synchronized(pending) { pending.add(change) }
    onChange(change)
  }

  override fun update(item: CartItem, oldItem: CartItem) {
    val change = CartChange.ItemReplaced(item, oldItem)
    synchronized(pending) { pending.add(change) }
    onChange(change)
  }

  override fun delete(item: CartItem) {
    val change = CartChange.ItemAdded(item)
    synchronized(pending) { pending.add(change) }
    onChange(change)
  }

  override fun upsert(item: CartItem) {
    val change = CartChange.CheckedUpdated(item)
    synchronized(pending) { pending.add(change) }
    onChange(change)
  }

  override fun save(item: CartItem) {
    val change = CartChange.CountUpdated(item)
    synchronized(pending) { pending.add(change) }
    onChange(change)
  }

  @WorkerThread
  override fun getAll(): List<CartItem> {
    return cartRepo.getAll()
  }

  @WorkerThread
  fun flushPending() {
    val updates = LinkedHashSet<CartChange>()
    synchronized(pending) {
      // Draining newest-first into a LinkedHashSet keeps an equal change only at its latest
      // position. Pending [A, B, A] becomes {A, B}, dispatched as B then A.
      while (pending.size > 0) {
        // We add other pending items in reverse order.
        updates.add(pending.removeAt(pending.size - 1))
      }
    }
    if (updates.isEmpty()) return
    // A single change is written without a transaction.
    if (updates.size == 1) {
      dispatchChange(updates.first())
      return
    }
    val dispatchTask = {
      val changes = updates.toTypedArray()
      for (i in changes.lastIndex downTo 0) {
        dispatchChange(changes[i])
      }
    }
    // Several changes are applied in one transaction when the repository supports it.
    if (cartRepo is TransactionRunner) {
      cartRepo.runInTransaction(dispatchTask)
    } else {
      dispatchTask()
    }
  }

  @WorkerThread
  override fun deleteAll() {
    cartRepo.deleteAll()
  }

  @WorkerThread
  private fun dispatchChange(change: CartChange) {
    when (change) {
      is CartChange.ItemsAdded -> cartRepo.insertAll(change.items)
      is CartChange.ItemsMarked -> cartRepo.replaceGroup(change.mark, change.items)
      is CartChange.MarkChanged -> cartRepo.deleteById(change.mark)
      is CartChange.ItemReplaced -> cartRepo.update(change.item, change.oldItem)
      is CartChange.CountUpdated -> cartRepo.save(change.item)
      is CartChange.CheckedUpdated -> cartRepo.upsert(change.item)
      is CartChange.DescriptionUpdated -> cartRepo.insert(change.item)
      is CartChange.ItemAdded -> cartRepo.delete(change.item)
    }
  }
}
