/*
 * Keeps the last applied list of recycler items and diffs each new list against it. computeDiff
 * runs on a worker thread: it reads the stored state, runs DiffUtil with DiffCallback, and returns
 * a RecyclerContent holding the new items, the diff (or null) and the previous state. setState is
 * called on the main thread with the content that was applied, so the next computeDiff compares
 * against it. If setState is skipped, later diffs are still taken against the older state.
 */
package com.zennolix.android.model.util

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.recyclerview.widget.DiffUtil
import app.recycler.DiffItemProvider
import app.recycler.ItemDiffCallback
import app.recycler.RecyclerContent

class RecyclerContentPresenterDelegate {

    @Volatile
    private var state: RecyclerContent? = null

    @WorkerThread
    fun computeDiff(items: List<Any>): RecyclerContent {
        val prev = state
        val diffResult: DiffUtil.DiffResult?

        if (prev != null) {
            val callback = DiffCallback(items, prev.items)
            val result = DiffUtil.calculateDiff(callback)
            // The diff is dropped when no comparison returned false. For example, old [A] and new
            // [A] with equal contents give null, but a changed A gives the full result.
            diffResult = if (callback.isEmptyDiff) null else result
        } else {
            // With no earlier state there is nothing to compare, so the first list always carries
            // a null diff.
            diffResult = null
        }

        return RecyclerContent(items, diffResult, prev)
    }

    @MainThread
    fun setState(state: RecyclerContent?) {
        this.state = state
    }

    /**
     * Compares by delegate where one applies, and by equals otherwise. It also records whether any
     * comparison found a difference, which computeDiff reads after calculateDiff finishes.
     */
    class DiffCallback(
        private val newItems: List<Any>,
        private val oldItems: List<Any>
    ) : DiffUtil.Callback() {

        // Stays true while no compared item or item content differs.
        private var emptyDiff = true
        val isEmptyDiff: Boolean get() = emptyDiff

        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        /**
         * A delegate is used only when the old item provides one and both items have the same
         * runtime class. Items of different classes fall back to equals, which normally makes them
         * different items.
         */
        private fun getDelegate(oldItem: Any?, newItem: Any?): ItemDiffCallback<Any>? {
            if (oldItem is DiffItemProvider && oldItem.javaClass == newItem?.javaClass) {
                @Suppress("UNCHECKED_CAST")
                return oldItem.diffCallback as ItemDiffCallback<Any>
            }
            return null
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)
            val result = getDelegate(oldItem, newItem)
                ?.let { if (oldItem != null && newItem != null) it.areItemsTheSame(oldItem, newItem) else oldItem == newItem }
                ?: (oldItem == newItem)

            if (!result) {
                emptyDiff = false
            }

            return result
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition) ?: return false
            val newItem = newItems.getOrNull(newItemPosition) ?: return false
            // Without a delegate the items were already matched by equals, so their contents are
            // taken as equal.
            val delegate = getDelegate(oldItem, newItem) ?: return true
            val result = delegate.areContentsTheSame(oldItem, newItem)

            if (!result) {
                emptyDiff = false
            }

            return result
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldItem = oldItems.getOrNull(oldItemPosition) ?: return null
            val newItem = newItems.getOrNull(newItemPosition) ?: return null

            // A null payload is returned when there is no delegate or when a position is out of
            // range.
            return getDelegate(oldItem, newItem)?.getChangePayload(oldItem, newItem)
        }
    }
}
