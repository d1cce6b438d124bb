/*
 * Represents paying in cash as a payment option with no fields. Its id comes from
 * PaymentMethodIds.FACTORY, and visitors are sent to visitCash. Parcelling stores only one marker
 * int.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

open class CashPaymentOption : PaymentOption {
    override val id: String get() {
        return PaymentMethodIds.FACTORY.getCashMethodId()
    }

    override fun <T> accept(visitor: PaymentOptionVisitor<T>): T {
        return visitor.visitCash(this)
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
        val CREATOR: Parcelable.Creator<CashPaymentOption> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<CashPaymentOption> {
        override fun createFromParcel(parcel: Parcel): CashPaymentOption? {
            // Any non-zero marker builds a fresh option, so the 1 written by writeToParcel
            // round-trips. A 0 yields null.
            return if (parcel.readInt() != 0) CashPaymentOption() else null
        }

        override fun newArray(size: Int): Array<CashPaymentOption?> {
            return arrayOfNulls(size)
        }
    }
}
