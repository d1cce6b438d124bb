/*
 * Wraps a string resource id as an int that is parcelled directly and resolved to text through
 * appCtx only when read, so toString and text both look it up each time.
 */
package com.yandex.passport.common.resources

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.yandex.passport.common.util.appCtx

/**
 * Allows create resource wrappers without having a Context.
 */
@JvmInline
value class StringResource(@StringRes val resId: Int) : Parcelable {
    // -1 resolves to an empty string
    fun resolveText(): String =
        if (resId == -1) "" else appCtx.resources.getString(resId)

    val text: String
        get() = toString()

    /**
     * Only positive ids count as valid, so -1 is invalid even though resolveText maps it to an
     * empty string.
     */
    val isValid: Boolean
        get() = resId > 0

    /**
     * String templates call this, so interpolating the value yields the resolved text.
     */
    override fun toString(): String = resolveText()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(resId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StringResource> = StringResourceCreator()
    }

    class StringResourceCreator : Parcelable.Creator<StringResource> {
        override fun createFromParcel(parcel: Parcel): StringResource {
            return StringResource(parcel.readInt())
        }

        override fun newArray(size: Int): Array<StringResource?> {
            return arrayOfNulls(size)
        }
    }
}
