/*
 * Compares an old and a new list of arbitrary items for DiffUtil. When the old item is a
 * DiffItemProvider and both items have the same class, the comparison goes to that item's own
 * ItemDiffCallback; otherwise plain equality decides. Every comparison that returns false clears
 * isEmptyDiff, so once DiffUtil has run, the flag tells whether any difference was seen. Positions
 * outside either list read as null instead of throwing. The constructor takes the new list before
 * the old one.
 */
package com.zennolix.android.model.newcart

import androidx.recyclerview.widget.DiffUtil
import app.recycler.DiffItemProvider
import app.recycler.ItemDiffCallback

class NewCartDiffCallback(
    private val newItems: List<Any>,
    private val oldItems: List<Any>
) : DiffUtil.Callback() {

    /**
     * Starts true and can only flip to false, never back, so one instance describes a single diff
     * run.
     */
    var isEmptyDiff: Boolean = true
        private set

    // Only items of the same class that provide their own diff callback are compared through it
    @Suppress("UNCHECKED_CAST")
    private fun getDelegate(oldItem: Any?, newItem: Any?): ItemDiffCallback<Any>? =
        if (oldItem is DiffItemProvider && oldItem.javaClass == newItem?.javaClass) {
            oldItem.diffCallback as ItemDiffCallback<Any>
        } else {
            null
        }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems.getOrNull(oldItemPosition)
        val newItem = newItems.getOrNull(newItemPosition)
        val delegate = getDelegate(oldItem, newItem)
        // Without a delegate, equals decides; for example, two equal strings match, and a null
        // against an item never matches.
        val result = if (delegate == null || oldItem == null || newItem == null) {
            oldItem == newItem
        } else {
            delegate.areItemsTheSame(oldItem, newItem)
        }
        if (!result) {
            isEmptyDiff = false
        }
        return result
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems.getOrNull(oldItemPosition) ?: return false
        val newItem = newItems.getOrNull(newItemPosition) ?: return false
        // Items without a delegate that already passed areItemsTheSame count as unchanged, so they
        // are never rebound for content.
        val delegate = getDelegate(oldItem, newItem) ?: return true
        val result = delegate.areContentsTheSame(oldItem, newItem)
        if (!result) {
            isEmptyDiff = false
        }
        return result
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldItems.getOrNull(oldItemPosition) ?: return null
        val newItem = newItems.getOrNull(newItemPosition) ?: return null
        val delegate = getDelegate(oldItem, newItem) ?: return null
        return delegate.getChangePayload(oldItem, newItem)
    }

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size
}
