/*
 * Wraps one stored PaymentMethod as a payment option. Its id and its parcel content both come from
 * that method, and visitors reach it through visitStoredCard.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

class StoredCardPaymentOption(val method: PaymentMethod): PaymentOption {
    /**
     * Unlike the other option types, the id is the wrapped method's identifier rather than a value
     * from PaymentMethodIds.
     */
    override val id: String
        get() = method.identifier


    override fun <T> accept(visitor: PaymentOptionVisitor<T>): T {
        return visitor.visitStoredCard(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The whole option is just the nested PaymentMethod parcelable.
        dest.writeParcelable(method, flags)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<StoredCardPaymentOption> {

            override fun createFromParcel(parcel: Parcel): StoredCardPaymentOption {
                // !! throws if the parcel holds a null method, because the constructor needs a
                // non-null value.
                return StoredCardPaymentOption(parcel.readParcelable(StoredCardPaymentOption::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<StoredCardPaymentOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
