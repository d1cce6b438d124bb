/*
 * Represents the Google Pay choice as a payment option with no fields. Its id comes from
 * PaymentMethodIds.FACTORY, and visitors are sent to visitGooglePay. Parcelling stores only one
 * marker int.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

open class GooglePaymentOption : PaymentOption {

    override val id: String get() {
        return PaymentMethodIds.FACTORY.getGooglePayMethodId()
    }

    override fun <T> accept(visitor: PaymentOptionVisitor<T>): T {
        return visitor.visitGooglePay(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence marker; the creator returns null when it reads 0
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GooglePaymentOption> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<GooglePaymentOption> {
        override fun createFromParcel(parcel: Parcel): GooglePaymentOption? {
            // Any non-zero marker builds a fresh option, so the 1 from writeToParcel round-trips.
            // A 0 yields null, which the nullable return type permits.
            return if (parcel.readInt() != 0) GooglePaymentOption() else null
        }

        override fun newArray(size: Int): Array<GooglePaymentOption?> {
            return arrayOfNulls(size)
        }
    }
}
