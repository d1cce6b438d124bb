/*
 * Holds one code with its optional time, input source and scanner strategy, and passes it between
 * Android components as a Parcelable. writeToParcel and ParcelCreator must agree on field order:
 * qr, time, type name, scannerStrategy.
 */
package com.zennolix.android.dto

import android.os.Parcel
import android.os.Parcelable
import app.analytics.InputSource

class Check(
    val qr: String,
    val time: String?,
    val type: InputSource,
    val scannerStrategy: String?
) : Parcelable {

    companion object {
        /**
         * Nothing in this class applies defaultType; every constructor call supplies type itself.
         */
        val defaultType = InputSource.Scan
        @JvmField val CREATOR: Parcelable.Creator<Check> = ParcelCreator()
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Check) return false
        if (qr != other.qr) return false
        if (time != other.time) return false
        if (type != other.type) return false
        if (scannerStrategy != other.scannerStrategy) return false
        return true
    }

    override fun hashCode(): Int {
        var result = qr.hashCode()
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (scannerStrategy?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "Check(qr=$qr, time=$time, type=$type, scannerStrategy=$scannerStrategy)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(qr)
            writeString(time)
            // The enum is stored by name. createFromParcel maps it back with valueOf, which throws
            // IllegalArgumentException for a name with no matching constant.
            writeString(type.name)
            writeString(scannerStrategy)
        }
    }

    class ParcelCreator : Parcelable.Creator<Check> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Reads fields in writeToParcel's order. qr and the type name must be non-null, or !!
            // throws.
            Check(readString()!!, readString(),
                    InputSource.valueOf(readString()!!), readString())
        }

        override fun newArray(size: Int) = arrayOfNulls<Check>(size)
    }
}
