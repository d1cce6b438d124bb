/*
 * Represents the choice to pay with a new card as a payment option with no data of its own. Its id
 * comes from PaymentMethodIds, and visitors reach it through visitNewCard.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

class NewCardPaymentOption() : PaymentOption {
    override val id: String
        get() = PaymentMethodIds.FACTORY.getNewCardMethodId()

    override fun <T> accept(visitor: PaymentOptionVisitor<T>): T {
        return visitor.visitNewCard(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes a single marker int of 1. CREATOR reads the marker back and returns null when it is
     * 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // stub value
        dest.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NewCardPaymentOption> = object : Parcelable.Creator<NewCardPaymentOption> {
            // Returns a new, empty instance whenever the marker is nonzero.
            override fun createFromParcel(parcel: Parcel): NewCardPaymentOption? = if (parcel.readInt() != 0) NewCardPaymentOption() else null
            override fun newArray(size: Int): Array<NewCardPaymentOption?> = arrayOfNulls(size)
        }
    }
}
