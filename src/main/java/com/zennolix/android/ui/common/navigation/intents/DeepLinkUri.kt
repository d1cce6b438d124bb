/*
 * Pairs a Uri with an isExternal flag and makes the pair Parcelable. writeToParcel and the creator
 * must agree on field order.
 */
package com.zennolix.android.ui.common.navigation.intents

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class DeepLinkUri(val uri: Uri,
                  val isExternal: Boolean) : Parcelable {

    /**
     * Parses the string form of the Uri. isExternal is false unless given.
     */
    constructor(uri: String, isExternal: Boolean = false) : this(Uri.parse(uri), isExternal)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeParcelable(uri, flags)
            // The flag is written as 1 or 0 after the Uri, and createFromParcel reads the values
            // back in this order.
            writeInt(if (isExternal) 1 else 0)
        }
    }

    class DeepLinkUriCreator : Parcelable.Creator<DeepLinkUri> {
        override fun createFromParcel(parcel: Parcel) =
                DeepLinkUri(parcel.readParcelable<Uri>(DeepLinkUri::class.java.classLoader)!!, parcel.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<DeepLinkUri>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkUri> = DeepLinkUriCreator()
    }

    override fun toString(): String {
        return "$uri isExternal=$isExternal"
    }
}
