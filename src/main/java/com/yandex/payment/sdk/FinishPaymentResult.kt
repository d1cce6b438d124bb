/*
 * Defines the two outcomes of finishing a payment as Parcelable values. Each subclass writes its
 * own data in writeToParcel and supplies a CREATOR that reads the same data back.
 */
package com.yandex.payment.sdk

import android.os.Parcel
import android.os.Parcelable

/**
 * Result of a completing Payment
 */
sealed class FinishPaymentResult : Parcelable {
    /**
     * Payment completed successfully.
     */
    object Success : FinishPaymentResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes a marker int. Creator.createFromParcel turns any nonzero int back into the
            // same Success object and returns null for 0.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Success> = Creator()

        class Creator : Parcelable.Creator<Success> {

            override fun createFromParcel(`in`: Parcel): Success? =
                if (`in`.readInt() != 0) Success else null

            override fun newArray(size: Int): Array<Success?> =
                arrayOfNulls(size)
        }
    }

    /**
     * Payment can't be completed.
     */
    data class Error(val localizedText: String?) : FinishPaymentResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // localizedText may be null, and writeString and readString carry null through, so
            // Error(null) comes back as Error(null).
            parcel.writeString(localizedText)
        }

        class Creator : Parcelable.Creator<Error> {

            override fun createFromParcel(`in`: Parcel): Error =
                Error(`in`.readString())

            override fun newArray(size: Int): Array<Error?> =
                arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Error> = Creator()
        }
    }
}
