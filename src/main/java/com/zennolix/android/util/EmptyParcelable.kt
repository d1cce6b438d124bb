/*
 * A Parcelable that carries no data. Writing adds nothing to the parcel and reading returns a new
 * instance, so it can be passed wherever a Parcelable is required.
 */
package com.zennolix.android.util

import android.os.Parcel
import android.os.Parcelable

open class EmptyParcelable : Parcelable {
    companion object {
        @JvmField
        val CREATOR = EmptyParcelableCreator()
    }

    class EmptyParcelableCreator : Parcelable.Creator<EmptyParcelable> {
        override fun createFromParcel(parcel: Parcel): EmptyParcelable {
            return EmptyParcelable()
        }

        override fun newArray(size: Int): Array<EmptyParcelable?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }
}
