/*
 * Carries four values (uuid, slug, offset and orderNum) through an Android Parcel, and exposes
 * them under the BannerAd3 property names id, itemId2, offset and kind.
 */
package com.zennolix.android.metrics.contexts

import android.os.Parcel
import android.os.Parcelable
import ads.BannerAd3

class DeepLinkAdContext(private val uuid: String, private val slug: String, override val offset: Int, private val orderNum: Int) : Parcelable, BannerAd3 {

    override val kind: Int get() = orderNum

    override fun describeContents() = 0

    override val id: String get() = uuid

    override val itemId2: String get() = slug

    /**
     * The write order (two strings, then two ints) must match the read order in createFromParcel;
     * changing one without the other swaps or corrupts the restored fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(slug)
        out.writeInt(offset)
        out.writeInt(orderNum)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DeepLinkAdContext> = DeepLinkAdContextCreator()
    }

    class DeepLinkAdContextCreator : Parcelable.Creator<DeepLinkAdContext> {
        override fun createFromParcel(parcel: Parcel): DeepLinkAdContext {
            // The !! on each readString() holds because writeToParcel only writes the non-null
            // constructor strings.
            return DeepLinkAdContext(parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<DeepLinkAdContext?> = arrayOfNulls(size)
    }

}
