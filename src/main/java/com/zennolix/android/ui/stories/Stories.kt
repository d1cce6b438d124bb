/*
 * Holds a list of story models with an integer offset and flattens them into a Parcel as the
 * offset, the item count, then each model's own parcel form; the creator reads them back in that
 * same order, so the two sequences must stay in step.
 */
package com.zennolix.android.ui.stories

import android.os.Parcel
import android.os.Parcelable

class Stories(
    val offset: Int,
    val content: List<StoryModel>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(offset)
        out.writeInt(content.size)
        content.forEach {
            it.writeToParcel(out, flags)
        }
    }

    class StoriesCreator : Parcelable.Creator<Stories> {
        override fun createFromParcel(parcel: Parcel): Stories {
            val offset = parcel.readInt()
            val size = parcel.readInt()
            val content = ArrayList<StoryModel>(size)
            for (i in 0 until size) {
                content += StoryModel.CREATOR.createFromParcel(parcel)
            }
            return Stories(offset, content)
        }

        override fun newArray(size: Int) = arrayOfNulls<Stories>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Stories> = StoriesCreator()

        /**
         * The shared empty value has offset -1 and no content, and empty always returns this one
         * object.
         */
        private val EMPTY = Stories(-1, emptyList())

        val empty get() = EMPTY
    }
}
