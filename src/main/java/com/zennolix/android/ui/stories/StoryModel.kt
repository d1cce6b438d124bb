/*
 * Wraps one Story with viewing state: a progress value, a seen flag and an error. Only the story
 * and the progress go into a Parcel, so after restoring, seen is false and error is null.
 */
package com.zennolix.android.ui.stories

import android.os.Parcel
import android.os.Parcelable
import com.zennolix.android.model.stories.Story

class StoryModel(
    val story: Story,
    progress: Float = 0f
) : Parcelable {
    /**
     * The constructor value is assigned directly without clamping; only later writes go through
     * the setter.
     */
    var progress = progress
        set(value) {
            // For a story with 4 slides, setting 5.5 stores 4.0 and setting -1 stores 0.0.
            field = value.coerceIn(0f, story.slides.size.toFloat())
        }

    var seen: Boolean = false
    var error: Exception? = null

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        story.writeToParcel(out, flags)
        out.writeFloat(progress)
    }

    class StoryModelCreator : Parcelable.Creator<StoryModel> {
        override fun createFromParcel(parcel: Parcel): StoryModel {
            val story = Story.CREATOR.createFromParcel(parcel)
            val progress = parcel.readFloat()
            return StoryModel(story, progress)
        }

        override fun newArray(size: Int) = arrayOfNulls<StoryModel>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryModel> = StoryModelCreator()
    }
}
