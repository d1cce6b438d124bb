/*
 * Represents the SBP payment choice as an option with no data of its own. Its id comes from
 * PaymentMethodIds, and visitors reach it through visitSbp.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable

class SbpPaymentOption() : PaymentOption {
    override val id: String
        get() = PaymentMethodIds.FACTORY.getSbpMethodId()

    /**
     * Each option type calls its own visitor method, so supporting a new option means adding a
     * method to PaymentOptionVisitor.
     */
    override fun <T> accept(visitor: PaymentOptionVisitor<T>): T {
        return visitor.visitSbp(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only a marker int of 1. CREATOR turns any nonzero marker into a new instance and a 0
     * into null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // stub value
        dest.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SbpPaymentOption> = object : Parcelable.Creator<SbpPaymentOption> {
            override fun createFromParcel(parcel: Parcel): SbpPaymentOption? = if (parcel.readInt() != 0) SbpPaymentOption() else null
            override fun newArray(size: Int): Array<SbpPaymentOption?> = arrayOfNulls(size)
        }
    }
}
