/*
 * Keeps saved view states for ad items, keyed by each item's hashCode widened to Long, so items
 * with equal hash codes share one entry. Restoring removes the entry, so a saved state is returned
 * at most once and a second restore gives null.
 */
package com.zennolix.android.ui.common.bindings.ad

import ads.AdItem
import android.os.Parcelable

class AdStateCache {
    private val states = LinkedHashMap<Long, Parcelable>()

    fun saveState(ad: AdItem<*>, state: Parcelable) {
        states[idOf(ad)] = state
    }

    fun restoreState(ad: AdItem<*>): Parcelable? = states.remove(idOf(ad))

    private fun idOf(ad: AdItem<*>) = ad.hashCode().toLong()
}
