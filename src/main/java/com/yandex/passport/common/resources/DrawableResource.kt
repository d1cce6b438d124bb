/*
 * Wraps a drawable resource id so it can be stored and parcelled as a single int and turned into a
 * Drawable later, either with a given Context or through appCtx.
 */
package com.yandex.passport.common.resources

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.yandex.passport.common.util.appCtx

/**
 * Allows create resource wrappers without having a Context.
 */
@JvmInline
value class DrawableResource(@DrawableRes val resId: Int) : Parcelable {
    /**
     * Throws IllegalStateException when ResourcesCompat returns null for the id.
     */
    fun getDrawable(context: Context): Drawable =
        checkNotNull(ResourcesCompat.getDrawable(context.resources, resId, context.theme)) {
            "can't get drawable for resource $resId"
        }

    fun resolveDrawable(): Drawable = getDrawable(appCtx)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(resId)
    }

    companion object {
        /**
         * Returns null for ids of zero or below, and also when loading the drawable throws,
         * because runCatching turns that failure into null; for example 0 gives null without
         * touching resources.
         */
        fun ofOrNull(@DrawableRes resId: Int): DrawableResource? =
                runCatching {
                    if (resId > 0) DrawableResource(resId).also { it.resolveDrawable() } else null
                }
                        .getOrNull()

        @JvmField
        val CREATOR: Parcelable.Creator<DrawableResource> = DrawableResourceCreator()
    }

    class DrawableResourceCreator : Parcelable.Creator<DrawableResource> {
        override fun createFromParcel(parcel: Parcel): DrawableResource {
            return DrawableResource(parcel.readInt())
        }

        override fun newArray(size: Int): Array<DrawableResource?> {
            return arrayOfNulls(size)
        }
    }
}
