/*
 * Bundles the available methods with the payment settings so that both can travel in one Parcel.
 * Each part is written as a nested parcelable and read back with this class's loader.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

class PaymentDetails(
    val methods: AvailableMethods,
    val settings: PaymentSettings) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Methods must be written before settings because createFromParcel reads them back in that
        // same order. Swapping either side alone would misread the parcel.
        dest.writeParcelable(methods, flags)
        dest.writeParcelable(settings, flags)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentDetails> {

            override fun createFromParcel(parcel: Parcel): PaymentDetails {
                return PaymentDetails(
                    methods = parcel.readParcelable(PaymentDetails::class.java.classLoader),
                    settings = parcel.readParcelable(PaymentDetails::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<PaymentDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
