/*
 * Carries two web options through a Parcel: the flag is written as an int, 1 or 0, then the
 * nullable test id, and CommonWebPropertiesCreator reads them back in that same order.
 */
package com.yandex.passport.common.properties

import android.os.Parcel
import android.os.Parcelable

class CommonWebProperties(
    val ignoreBackToNativeFallback: Boolean = false,
    val testId: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(if (ignoreBackToNativeFallback) 1 else 0)
            writeString(testId)
        }
    }

    companion object {
        /**
         * Maps a null flag to false, so create(null, id) gives ignoreBackToNativeFallback false.
         */
        fun create(
            ignoreBackToNativeFallback: Boolean?,
            testId: String?
        ) = CommonWebProperties(
            ignoreBackToNativeFallback = ignoreBackToNativeFallback == true,
            testId = testId
        )

        @JvmField
        val CREATOR: Parcelable.Creator<CommonWebProperties> = CommonWebPropertiesCreator()
    }

    class CommonWebPropertiesCreator : Parcelable.Creator<CommonWebProperties> {
        override fun createFromParcel(parcel: Parcel): CommonWebProperties {
            // Any nonzero int reads as true, and the read order must match writeToParcel.
            return CommonWebProperties(parcel.readInt() != 0, parcel.readString())
        }

        override fun newArray(size: Int): Array<CommonWebProperties?> {
            return arrayOfNulls(size)
        }
    }
}
