/*
 * Hands out retailer ids to load and batches the loaded RetailerHolders for writing, all under the
 * object's lock. Callers poll ids, enqueue holders as results arrive, and take batches. While ids
 * remain pending, batches are held back until they are large enough.
 */
package app.location2

import okio.ByteString

internal class RetailerWriteQueue(retailerIds: Iterable<ByteString>) {
  /**
   * Ids are polled from the end, so they come out in reverse of the given order.
   */
  private val pendingRetailerIds = retailerIds.toMutableList()
  private var writeQueue = ArrayList<RetailerHolder>()
  private val inFlightIds = hashSetOf<ByteString>()
  private val priorities = hashMapOf<ByteString, Int>()

  private fun compareRetailerIds(lhs: ByteString, rhs: ByteString): Int {
    return (priorities[lhs] ?: 0).compareTo(priorities[rhs] ?: 0)
  }

  private fun compareRetailerHolders(lhs: RetailerHolder, rhs: RetailerHolder): Int {
    return (priorities[lhs.retailerId] ?: 0).compareTo(priorities[rhs.retailerId] ?: 0)
  }

  private val idComparator = Comparator(::compareRetailerIds)
  private val holderComparator = Comparator(::compareRetailerHolders)

  private fun selectBatch(): List<RetailerHolder> {
    if (writeQueue.isEmpty()) {
      return emptyList()
    }
    // While retailer ids are still pending, small batches are held back
    if (pendingRetailerIds.isNotEmpty()) {
      return when {
        writeQueue.last().retailerId in priorities -> listOf(writeQueue.removeAt(writeQueue.lastIndex))
        // The queue is held back when priorities exist or it is still small. For example, 3000
        // offers with 500 shops wait, while 5000 offers release the whole queue.
        priorities.isNotEmpty() || writeQueue.sumBy(RetailerHolder::offerCount) < 4096 &&
          writeQueue.sumBy(RetailerHolder::shopsCount) < 1024 -> emptyList()
        else -> writeQueue.also { writeQueue = ArrayList() }
      }
    }

    return writeQueue.also { writeQueue = ArrayList() }
  }

  @Synchronized
  fun takeNextBatch(): List<RetailerHolder> {
    val batch = selectBatch()
    batch.forEach {
      priorities.remove(it.retailerId)
      inFlightIds.add(it.retailerId)
    }
    return batch
  }

  @Synchronized
  fun enqueue(retailerHolder: RetailerHolder) {
    writeQueue.add(retailerHolder)
    if (priorities.isNotEmpty()) {
      // Sorting by ascending priority puts the highest-priority holder last, where selectBatch
      // looks; ids with no priority count as 0.
      writeQueue.sortWith(holderComparator)
    }
  }

  @Synchronized
  fun pollRetailerId(): ByteString? = pendingRetailerIds.removeLastOrNull()
}
