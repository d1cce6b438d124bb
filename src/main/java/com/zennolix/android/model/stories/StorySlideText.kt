/*
 * Pairs a text string with its colour int and round-trips both through a Parcel, string first.
 */
package com.zennolix.android.model.stories

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt

class StorySlideText(
    val content: String,
    @ColorInt val color: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(content)
        out.writeInt(color)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StorySlideText> {
            // The content is read with a non-null assertion, so a parcel that carried a null
            // string throws here.
            override fun createFromParcel(parcel: Parcel) = StorySlideText(
                parcel.readString()!!,
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<StorySlideText?> = arrayOfNulls(size)
        }
    }
}
