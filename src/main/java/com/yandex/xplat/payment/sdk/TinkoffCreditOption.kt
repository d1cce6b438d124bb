/*
 * Represents the Tinkoff credit payment choice as an option with no data of its own. Its id comes
 * from PaymentMethodIds, and visitors reach it through visitTinkoffCredit.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

class TinkoffCreditOption() : PaymentOption {
    override val id: String
        get() = PaymentMethodIds.FACTORY.getTinkoffCreditMethodId()

    override fun <T> accept(visitor: PaymentOptionVisitor<T>): T {
        return visitor.visitTinkoffCredit(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only a marker int of 1, because the option has no fields to store.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // stub value
        dest.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TinkoffCreditOption> = object : Parcelable.Creator<TinkoffCreditOption> {
            // A nonzero marker gives a new instance and 0 gives null, so reads must follow a write
            // from writeToParcel.
            override fun createFromParcel(parcel: Parcel): TinkoffCreditOption? = if (parcel.readInt() != 0) TinkoffCreditOption() else null
            override fun newArray(size: Int): Array<TinkoffCreditOption?> = arrayOfNulls(size)
        }
    }
}
