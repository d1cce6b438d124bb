/*
 * Holds one story with its ordered slides, gradient colours and view lists, built either from
 * stored entities or from a Parcel. The entity constructor turns each slide entity into a
 * StorySlide and fills absent gradients with 0 and absent view lists with empty lists.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order, with the slides
 * written as a count followed by each slide's own parcel form.
 */
package com.zennolix.android.model.stories

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import app.db2.StoryEntity
import app.db2.StorySlideEntity

class Story(
    val uuid: String,
    val slug: String,
    private val previewUrl: String,
    val slides: List<StorySlide>,
    @ColorInt val gradientStart: Int,
    @ColorInt val gradientEnd: Int,
    val previewView: List<String>,
    val storyView: List<String>,
    val isWithBorder: Boolean
) : Parcelable {

    enum class StoryKind { Unknown, Main }

    /**
     * Slides keep the iteration order of the given collection, and an empty collection gives a
     * story with no slides.
     */
    constructor(story: StoryEntity, slides: Collection<StorySlideEntity>, isWithBorder: Boolean) : this(
        story.uuid,
        story.slug,
        story.previewUrl,
        slides.map { StorySlide(it) },
        story.gradientStart ?: 0,
        story.gradientEnd ?: 0,
        story.previewView ?: emptyList(),
        story.storyView ?: emptyList(),
        isWithBorder
    )

    /**
     * Equality rests on uuid, slug and previewUrl only, so two stories that differ only in slides,
     * colours, views or border compare equal; hashCode uses the same three fields so it agrees
     * with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Story && other.slug == slug && other.previewUrl == previewUrl && other.uuid == uuid
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + slug.hashCode()
        result = 31 * result + previewUrl.hashCode()
        return result
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(slug)
        out.writeString(previewUrl)
        // The count comes first so the reader knows how many slide records follow; for two slides
        // the parcel holds 2 and then both slides back to back.
        out.writeInt(slides.size)
        slides.forEach { it.writeToParcel(out, flags) }
        out.writeInt(gradientStart)
        out.writeInt(gradientEnd)
        out.writeStringList(previewView)
        out.writeStringList(storyView)
        out.writeInt(if (isWithBorder) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Story> {
            override fun createFromParcel(parcel: Parcel): Story {
                val uuid = parcel.readString()!!
                val slug = parcel.readString()!!
                val previewUrl = parcel.readString()!!
                val slidesCount = parcel.readInt()
                val slides = ArrayList<StorySlide>(slidesCount)
                repeat(slidesCount) {
                    slides.add(StorySlide.CREATOR.createFromParcel(parcel))
                }
                // These two ints were written as gradientStart then gradientEnd and are passed
                // back to the constructor in that order.
                val topGradient = parcel.readInt()
                val bottomGradient = parcel.readInt()
                val previewView = parcel.createStringArrayList()!!
                val storyView = parcel.createStringArrayList()!!
                val isWithBorder = parcel.readInt() != 0

                return Story(
                    uuid,
                    slug,
                    previewUrl,
                    slides,
                    topGradient,
                    bottomGradient,
                    previewView,
                    storyView,
                    isWithBorder
                )
            }

            override fun newArray(size: Int): Array<Story?> = arrayOfNulls(size)
        }
    }
}
