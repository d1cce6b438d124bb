/*
 * Saves an ad pager's current position as a parcelable that holds a single int. The int is written
 * in writeToParcel and read back by the creator.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.os.Parcel
import android.os.Parcelable

class AdViewPagerSavedState(val currentPosition: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(currentPosition)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdViewPagerSavedState> = SavedStateCreator()
    }

    class SavedStateCreator : Parcelable.Creator<AdViewPagerSavedState> {
        override fun createFromParcel(parcel: Parcel) =
                AdViewPagerSavedState(parcel.readInt())

        /**
         * The array slots start as null.
         */
        override fun newArray(size: Int) = arrayOfNulls<AdViewPagerSavedState>(size)
    }
}
