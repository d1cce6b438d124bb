/*
 * Describes one launchable app by its package name, visible label and icon bitmap. It is
 * Parcelable so it can travel in Bundles. equals and hashCode both use all three fields.
 * writeToParcel and ParcelCreator must keep the fields in the same order.
 */
package com.yandex.passport.internal.ui.domik.openwith

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

class OpenWithItem(val packageName: String, val name: String, val icon: Bitmap) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenWithItem) return false

        if (packageName != other.packageName) return false
        if (name != other.name) return false
        // Icons are compared with Bitmap's own equals.
        if (icon != other.icon) return false

        return true
    }

    override fun hashCode(): Int {
        var result = packageName.hashCode()
        // This is the usual 31-based combination, matching the three fields that equals compares.
        result = 31 * result + name.hashCode()
        result = 31 * result + icon.hashCode()
        return result
    }

    override fun toString(): String {
        return "OpenWithItem(packageName=$packageName, name=$name, icon=$icon)"
    }

    override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
        dest.writeString(name)
        // Bitmap is itself Parcelable, so it is written with the same flags.
        dest.writeParcelable(icon, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenWithItem> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<OpenWithItem> {
        /**
         * Fields are read in the order writeToParcel wrote them. A null string or bitmap throws
         * NullPointerException through !!.
         */
        override fun createFromParcel(`in`: Parcel): OpenWithItem {
            return OpenWithItem(
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readParcelable(OpenWithItem::class.java.classLoader)!!,
            )
        }

        override fun newArray(size: Int): Array<OpenWithItem?> {
            // The array starts filled with nulls, as the Creator contract expects.
            return arrayOfNulls(size)
        }
    }
}
