/*
 * Holds six animation resource ids for opening and closing screens and carries them between
 * components as a Parcelable. writeToParcel writes the ids as six ints, and CREATOR reads them
 * back in the same order into the constructor, so the two sequences must stay aligned.
 * fromPassportTheme copies any PassportAnimationTheme into this concrete type.
 */
package com.yandex.passport.internal

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.AnimRes
import com.yandex.passport.api.PassportAnimationTheme

/**
 * Each id defaults to 0, the Android value for no resource; a zero is written and read like any
 * other id.
 */
public data class AnimationTheme(
    @AnimRes override val openEnterAnimation: Int = 0,
    @AnimRes override val openExitAnimation: Int = 0,
    @AnimRes override val closeForwardEnterAnimation: Int = 0,
    @AnimRes override val closeForwardExitAnimation: Int = 0,
    @AnimRes override val closeBackEnterAnimation: Int = 0,
    @AnimRes override val closeBackExitAnimation: Int = 0,
) : PassportAnimationTheme, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(openEnterAnimation)
        writeInt(openExitAnimation)
        writeInt(closeForwardEnterAnimation)
        writeInt(closeForwardExitAnimation)
        writeInt(closeBackEnterAnimation)
        writeInt(closeBackExitAnimation)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AnimationTheme> = object : Parcelable.Creator<AnimationTheme> {
            override fun createFromParcel(parcel: Parcel): AnimationTheme = parcel.run {
                AnimationTheme(
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                )
            }

            // Returns an array of nulls that the framework fills when it reads a list of themes.
            override fun newArray(size: Int): Array<AnimationTheme?> = arrayOfNulls(size)
        }

        /**
         * Copies field by field, so the result equals any other AnimationTheme built from the same
         * six ids.
         */
        public fun fromPassportTheme(passportAnimationTheme: PassportAnimationTheme): AnimationTheme =
            AnimationTheme(
                passportAnimationTheme.openEnterAnimation,
                passportAnimationTheme.openExitAnimation,
                passportAnimationTheme.closeForwardEnterAnimation,
                passportAnimationTheme.closeForwardExitAnimation,
                passportAnimationTheme.closeBackEnterAnimation,
                passportAnimationTheme.closeBackExitAnimation,
            )
    }
}
