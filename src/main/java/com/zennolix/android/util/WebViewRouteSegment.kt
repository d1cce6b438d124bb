/*
 * Holds a page title and a can-go-back flag for a web view route, and parcels them as a string
 * followed by an int.
 */
package com.zennolix.android.util

import android.os.Parcel
import android.os.Parcelable

data class WebViewRouteSegment(val pageTitle: String = "", val isPageCanGoBack: Boolean = false) : Parcelable {
    class WebViewRouteSegmentCreator : Parcelable.Creator<WebViewRouteSegment> {
        /**
         * Fields are read in the same order writeToParcel writes them. Any nonzero int decodes as
         * true, and because the title written is never null, the !! holds for parcels produced by
         * this class.
         */
        override fun createFromParcel(parcel: Parcel): WebViewRouteSegment =
            WebViewRouteSegment(parcel.readString()!!, parcel.readInt() != 0)

        override fun newArray(size: Int): Array<WebViewRouteSegment?> =
            arrayOfNulls<WebViewRouteSegment?>(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pageTitle)
        // The boolean is written as 1 or 0.
        out.writeInt(if (isPageCanGoBack) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebViewRouteSegment> = WebViewRouteSegmentCreator()
    }
}
