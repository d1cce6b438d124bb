/*
 * Holds the summary of a story that is shown before it is opened, without slides, built from a
 * preview entity or from a Parcel. Absent gradients become 0 and absent view lists become empty
 * lists. writeToParcel and CREATOR must keep the same field order.
 */
package com.zennolix.android.model.stories

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import app.db2.StoryPreviewEntity

class StoryPreview(
    val uuid: String,
    val slug: String,
    val previewUrl: String,
    @ColorInt private val gradientStart: Int,
    @ColorInt private val gradientEnd: Int,
    val previewView: List<String>,
    val storyView: List<String>,
    val isWithBorder: Boolean
) : Parcelable {

    constructor(storyPreview: StoryPreviewEntity, isWithBorder: Boolean) : this(
        storyPreview.uuid,
        storyPreview.slug,
        storyPreview.previewUrl,
        storyPreview.gradientStart ?: 0,
        storyPreview.gradientEnd ?: 0,
        storyPreview.previewView ?: emptyList(),
        storyPreview.storyView ?: emptyList(),
        isWithBorder
    )

    override fun describeContents(): Int = 0
    /**
     * Equality needs the same uuid and the same isWithBorder flag, while hashCode uses uuid alone;
     * equal objects still get equal hashes, so any change to equals must keep hashCode built from
     * a subset of its fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is StoryPreview
            && uuid == other.uuid
            && isWithBorder == other.isWithBorder
    }

    override fun hashCode(): Int = uuid.hashCode()

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(slug)
        out.writeString(previewUrl)
        out.writeInt(gradientStart)
        out.writeInt(gradientEnd)
        out.writeStringList(previewView)
        out.writeStringList(storyView)
        out.writeInt(if (isWithBorder) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoryPreview> {
            // Kotlin evaluates arguments left to right, so these reads follow the write order
            // exactly; the border flag was written as 1 or 0.
            override fun createFromParcel(parcel: Parcel) = StoryPreview(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<StoryPreview?> = arrayOfNulls(size)
        }
    }
}
