/*
 * Represents one slide of a story: its slug, display delay in milliseconds, content and image URL.
 * It can be built from a slide entity, which hands the content to StorySlideContent, and its
 * parcel form places the content's parcel between the delay and the image URL.
 */
package com.zennolix.android.model.stories

import android.os.Parcel
import android.os.Parcelable
import app.db2.StorySlideEntity

class StorySlide(
    val slug: String,
    val delayMillis: Int,
    val content: StorySlideContent,
    val imageUrl: String
) : Parcelable {

    enum class SlideGravity {
        Start, Center, End
    }

    constructor(slideDb: StorySlideEntity) : this(
        slideDb.slug,
        slideDb.delayMillis,
        StorySlideContent(slideDb),
        slideDb.imageUrl
    )

    override fun describeContents(): Int = 0

    /**
     * Slides are equal when their slugs match, and hashCode uses the slug so it agrees with
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is StorySlide && other.slug == slug
    }

    override fun hashCode(): Int {
        return slug.hashCode()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(slug)
        out.writeInt(delayMillis)
        content.writeToParcel(out, flags)
        out.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StorySlide> {
            // The content is read inline from the same parcel, so it must come after the delay and
            // before the image URL, as in writeToParcel.
            override fun createFromParcel(parcel: Parcel) = StorySlide(
                parcel.readString()!!,
                parcel.readInt(),
                StorySlideContent.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<StorySlide?> = arrayOfNulls(size)
        }
    }
}
