/*
 * Queues cart edits in memory instead of writing them, and replays them on the wrapped DAO when
 * `flushPending` runs on a worker thread. Each write method wraps its arguments in a `CartUpdate`,
 * appends it under the `pending` monitor and then calls `onChange`, so the owner can schedule a
 * flush. Reads and `deleteAll` go straight to the DAO.
 */
package app.cart3

import androidx.annotation.WorkerThread
import app.cart.CartItem2
import app.data.ItemDao
import com.zennolix.android.data.room.TransactionRunner

internal class UndoableCartRepository(
  private val cartRepo: ItemDao,
  private val onChange: (change: CartUpdate) -> Unit
) : ItemDao {
  /**
   * Writers append under its own monitor; flushPending drains it.
   */
  private val pending = ArrayList<CartUpdate>()

  override fun insertAll(items: Collection<CartItem2>) {
    val change = CartUpdate.ItemsAdded(items)
    synchronized(pending) { pending.add(change) }
    onChange(change)
  }

  override fun deleteById(mark: Long) {
    val change = CartUpdate.MarkChanged(mark)
    synchronized(pending) { pending.add(change) }
    onChange(change)
  }

  override fun replaceGroup(mark: Long, items: Collection<CartItem2>) {
    val change = CartUpdate.ItemsMarked(items, mark)
    synchronized(pending) { pending.add(change) }
    onChange(change)
  }

  override fun insert(item: CartItem2) {
    val change = CartUpdate.UpdateDescription(item)
    synchronized(pending) { pending.add(change) }
    onChange(change)
  }

  override fun update(item: CartItem2, oldItem: CartItem2) {
    val change = CartUpdate.Update(item, oldItem)
    synchronized(pending) { pending.add(change) }
    onChange(change)
  }

  override fun delete(item: CartItem2) {
    // Recorded as ItemAdded, which dispatchChange replays as delete.
    val change = CartUpdate.ItemAdded(item)
    synchronized(pending) { pending.add(change) }
    onChange(change)
  }

  override fun upsert(item: CartItem2) {
    val change = CartUpdate.UpdateChecked(item)
    synchronized(pending) { pending.add(change) }
    onChange(change)
  }

  override fun save(item: CartItem2) {
    val change = CartUpdate.UpdateCount(item)
    synchronized(pending) { pending.add(change) }
    onChange(change)
  }

  @WorkerThread
  override fun getAll(): List<CartItem2> {
    return cartRepo.getAll()
  }

  @WorkerThread
  fun flushPending() {
    // Drained newest first into a LinkedHashSet, so changes equal under CartUpdate's equals keep
    // only their latest position: pending [A, B, A] becomes [A, B].
    val updates = LinkedHashSet<CartUpdate>()
    synchronized(pending) {
      while (pending.size > 0) {
        // We add other pending items in reverse order.
        updates.add(pending.removeAt(pending.size - 1))
      }
    }
    if (updates.isEmpty()) return
    // A single change runs without a transaction.
    if (updates.size == 1) {
      dispatchChange(updates.first())
      return
    }
    // Iterating backwards restores oldest-first order: [A, B] dispatches B, then A.
    val dispatchTask = {
      val changes = updates.toTypedArray()
      for (i in changes.lastIndex downTo 0) {
        dispatchChange(changes[i])
      }
    }
    // Several changes share one transaction when the DAO can run one.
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
  private fun dispatchChange(change: CartUpdate) {
    // Maps each change back to the DAO method whose call recorded it.
    when (change) {
      is CartUpdate.ItemsAdded -> cartRepo.insertAll(change.items)
      is CartUpdate.ItemsMarked -> cartRepo.replaceGroup(change.mark, change.items)
      is CartUpdate.MarkChanged -> cartRepo.deleteById(change.mark)
      is CartUpdate.Update -> cartRepo.update(change.item, change.oldItem)
      is CartUpdate.UpdateCount -> cartRepo.save(change.item)
      is CartUpdate.UpdateChecked -> cartRepo.upsert(change.item)
      is CartUpdate.UpdateDescription -> cartRepo.insert(change.item)
      is CartUpdate.ItemAdded -> cartRepo.delete(change.item)
    }
  }
}
