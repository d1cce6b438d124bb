/*
 * Carries a slide button's title, title colour, background colour and deeplink, and round-trips
 * them through a Parcel in that order.
 */
package com.zennolix.android.model.stories

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt

class StorySlideButton(
    val title: String,
    @ColorInt val titleColor: Int,
    @ColorInt val backgroundColor: Int,
    val deeplink: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeInt(titleColor)
        out.writeInt(backgroundColor)
        out.writeString(deeplink)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StorySlideButton> {
            // Both strings are read with a non-null assertion, so a parcel that holds a null title
            // or deeplink throws here.
            override fun createFromParcel(parcel: Parcel) = StorySlideButton(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<StorySlideButton?> = arrayOfNulls(size)
        }
    }
}
