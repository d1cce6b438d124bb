/*
 * Represents the Apple Pay choice as a payment option with no fields. Its id comes from
 * PaymentMethodIds.FACTORY, and visitors are sent to visitApplePay. With nothing else to save,
 * parcelling stores only one marker int.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

open class ApplePaymentOption : PaymentOption {
    override val id: String get() {
        return PaymentMethodIds.FACTORY.getApplePayMethodId()
    }

    override fun <T> accept(visitor: PaymentOptionVisitor<T>): T {
        return visitor.visitApplePay(this)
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
        val CREATOR: Parcelable.Creator<ApplePaymentOption> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ApplePaymentOption> {
        override fun createFromParcel(parcel: Parcel): ApplePaymentOption? {
            // Any non-zero marker builds a fresh option, so the 1 from writeToParcel round-trips.
            // A 0 yields null, which the nullable return type permits.
            return if (parcel.readInt() != 0) ApplePaymentOption() else null
        }

        override fun newArray(size: Int): Array<ApplePaymentOption?> {
            return arrayOfNulls(size)
        }
    }
}
