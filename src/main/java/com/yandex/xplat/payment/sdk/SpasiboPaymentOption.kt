/*
 * Represents the Spasibo payment choice as an option with no data of its own. Its id comes from
 * PaymentMethodIds, and visitors reach it through visitSpasibo.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

class SpasiboPaymentOption() : PaymentOption {
    override val id: String
        get() = PaymentMethodIds.FACTORY.getSpasiboMethodId()

    override fun <T> accept(visitor: PaymentOptionVisitor<T>): T {
        return visitor.visitSpasibo(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only a marker int of 1, and CREATOR rebuilds an empty instance from any nonzero
     * marker.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // stub value
        dest.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SpasiboPaymentOption> = object : Parcelable.Creator<SpasiboPaymentOption> {
            // A marker of 0 gives null rather than an instance, so callers of CREATOR must handle
            // null.
            override fun createFromParcel(parcel: Parcel): SpasiboPaymentOption? = if (parcel.readInt() != 0) SpasiboPaymentOption() else null
            override fun newArray(size: Int): Array<SpasiboPaymentOption?> = arrayOfNulls(size)
        }
    }
}
