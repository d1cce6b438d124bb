/*
 * Describes a pickable country by geo id plus string and drawable resource ids. Its identity rests
 * only on geoId, and it uses a fixed Parcel layout of one long followed by three ints.
 */
package com.zennolix.android.model.geopicker

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class Country(
    val geoId: Long,
    @StringRes val nameId: Int,
    @StringRes val countryCodeId: Int,
    @DrawableRes val flagIconId: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(geoId)
        out.writeInt(nameId)
        out.writeInt(countryCodeId)
        out.writeInt(flagIconId)
    }

    override fun toString(): String {
        return "Country(geoId=$geoId, nameId=$nameId, countryCodeId=$countryCodeId, flagIconId=$flagIconId)"
    }

    override fun equals(other: Any?): Boolean {
        // Only geoId is compared, so two instances with different resource ids but the same geoId
        // are equal; hashCode follows the same rule.
        return this === other || other is Country && geoId == other.geoId
    }

    override fun hashCode(): Int {
        return geoId.hashCode()
    }

    companion object EmptyHolder {
        /**
         * A shared placeholder with geoId -1; it equals any other Country whose geoId is -1.
         */
        val empty = Country(geoId = -1L, nameId = 0, countryCodeId = 0, flagIconId = 0)

        @JvmField
        val CREATOR: Creator<Country> = ParcelCreator()
    }

    class ParcelCreator : Creator<Country> {
        /**
         * Reads the fields positionally, in the order writeToParcel writes them.
         */
        override fun createFromParcel(parcel: Parcel) = Country(parcel.readLong(), parcel.readInt(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<Country>(size)
    }
}
