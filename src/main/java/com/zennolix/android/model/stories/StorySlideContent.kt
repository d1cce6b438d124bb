/*
 * Describes how a slide's text and buttons are laid out: optional gravities, title, body and two
 * buttons, plus whether the buttons stack vertically. The entity constructor takes the gravities
 * directly and asks the entity to build the texts and buttons. In the parcel each nullable field
 * is preceded by a presence int, 0 for null or 1 followed by its value, and CREATOR reads these in
 * the same order writeToParcel writes them.
 */
package com.zennolix.android.model.stories

import android.os.Parcel
import android.os.Parcelable
import app.db2.StorySlideEntity

class StorySlideContent(
    val horizontalGravity: StorySlide.SlideGravity?,
    val verticalGravity: StorySlide.SlideGravity?,
    val title: StorySlideText?,
    val body: StorySlideText?,
    val isVerticalButtons: Boolean,
    val primaryButton: StorySlideButton?,
    val secondaryButton: StorySlideButton?
) : Parcelable {

    companion object {
        private val EMPTY = StorySlideContent(null, null, null, null, false, null, null)
        @JvmField
        val CREATOR = object : Parcelable.Creator<StorySlideContent> {
            override fun createFromParcel(parcel: Parcel) = StorySlideContent(
                if (parcel.readInt() == 0) null else StorySlide.SlideGravity.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else StorySlide.SlideGravity.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else StorySlideText.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else StorySlideText.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else StorySlideButton.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else StorySlideButton.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<StorySlideContent?> = arrayOfNulls(size)
        }
    }

    constructor(slideDb: StorySlideEntity) : this(
        slideDb.horizontalGravity,
        slideDb.verticalGravity,
        slideDb.buildTitleText(),
        slideDb.buildBodyText(),
        slideDb.orientationButtons == StorySlideEntity.SlideOrientation.Vertical,
        slideDb.buildPrimaryButton(),
        slideDb.buildSecondaryButton()
    )

    override fun describeContents(): Int = 0

    /**
     * For content with only a body and vertical buttons, the parcel holds 0, 0, 0, 1, the body, 1,
     * 0, 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (horizontalGravity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(horizontalGravity.name)
        }
        if (verticalGravity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(verticalGravity.name)
        }
        if (title == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            title.writeToParcel(out, flags)
        }
        if (body == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            body.writeToParcel(out, flags)
        }
        // This flag is written bare, without a presence int, and is read back the same way.
        out.writeInt(if (isVerticalButtons) 1 else 0)
        if (primaryButton == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            primaryButton.writeToParcel(out, flags)
        }
        if (secondaryButton == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            secondaryButton.writeToParcel(out, flags)
        }
    }
}
