package com.zennolix.android.ui.common.base

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView

/**
 * Screen controller that keeps a saved RecyclerView layout state in its bundle and replays it once
 * the adapter has loaded enough data. RecyclerStatesParcelable carries a map of layout states
 * keyed by Long across a Parcel, writing the entry count first and then key–value pairs in map
 * order.
 */
abstract class RecyclerStateController(bundle: Bundle) : ScreenController(bundle) {

    class RecyclerStatesParcelable(var states: Map<Long, Parcelable>) : Parcelable {

        class RecyclerStatesCreator : Parcelable.Creator<RecyclerStatesParcelable> {
            override fun newArray(size: Int): Array<RecyclerStatesParcelable?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel): RecyclerStatesParcelable {
                val size = parcel.readInt()
                // Read back in the same order the entries were written, which LinkedHashMap keeps.
                val map = LinkedHashMap<Long, Parcelable>(size)
                repeat(size) {
                    map[parcel.readLong()] = parcel.readParcelable(RecyclerStatesParcelable::class.java.classLoader)
                }
                return RecyclerStatesParcelable(map)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RecyclerStatesParcelable> = RecyclerStatesCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeInt(states.size)
            states.forEach {
                writeLong(it.key)
                writeParcelable(it.value, flags)
            }
        }
    }

    /**
     * Backed by the controller's bundle through ParcelableProperty, so the state outlives this
     * instance with the bundle.
     */
    var stateRecycler: Parcelable? by ParcelableProperty(bundleProvider)

    // Restores the saved layout state once the adapter holds more than minItemsCount items.
    fun createStateRestoringDataObserver(rv: RecyclerView, minItemsCount: Int = 0) {
        rv.adapter?.apply {
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    // Only a full onChanged triggers this; range notifications such as item
                    // inserts are not observed.
                    if ((rv.adapter?.itemCount ?: 0) > minItemsCount) {
                        stateRecycler?.also { rv.layoutManager?.onRestoreInstanceState(it) }
                        // The state is cleared and the observer unregistered, so the restore runs
                        // at most once.
                        stateRecycler = null
                        rv.adapter?.unregisterAdapterDataObserver(this)
                    }
                }
            })
        }
    }
}
