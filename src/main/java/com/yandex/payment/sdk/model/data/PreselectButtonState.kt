/*
 * Carries a preselect button's active flag, total and optional subtotal across Android Parcel
 * boundaries. writeToParcel and Creator.createFromParcel must keep one field order: active as an
 * int, total as a double, then a presence int, followed by the subtotal double only when that int
 * is nonzero.
 */
package com.yandex.payment.sdk.model.data

import android.os.Parcel
import android.os.Parcelable

public data class PreselectButtonState(val active: Boolean, val total: Double, val subTotal: Double?) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (active) 1 else 0)
        out.writeDouble(total)
        // A null subTotal writes just the 0 marker and no double, so the reader must check the
        // marker before reading a subtotal.
        if (subTotal != null) {
            out.writeInt(1)
            out.writeDouble(subTotal)
        } else {
            out.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<PreselectButtonState> {
        override fun createFromParcel(parcel: Parcel): PreselectButtonState {
            return PreselectButtonState(
                parcel.readInt() != 0,
                parcel.readDouble(),
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<PreselectButtonState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreselectButtonState> = Creator()
    }
}
