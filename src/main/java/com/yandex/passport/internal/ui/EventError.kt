/*
 * Parcelable error event that pairs a code with a throwable; when no throwable is given, a plain
 * Throwable with the code as its message is used.
 */
package com.yandex.passport.internal.ui

import android.os.Parcel
import android.os.Parcelable

data class EventError @JvmOverloads constructor(
    val errorCode: String,
    val exception: Throwable = Throwable(errorCode)
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        // Java serialization carries the throwable, and the creator reads the fields in this same
        // order.
        out.writeSerializable(exception)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventError> = EventErrorCreator()
    }

    class EventErrorCreator : Parcelable.Creator<EventError> {
        /**
         * A null code read back from the parcel makes the !! throw.
         */
        override fun createFromParcel(parcel: Parcel) = EventError(
            parcel.readString()!!, parcel.readSerializable() as Throwable
        )

        override fun newArray(size: Int) = arrayOfNulls<EventError>(size)
    }
}
