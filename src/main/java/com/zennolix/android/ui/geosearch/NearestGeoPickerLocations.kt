/*
 * Makes a list of geo picker locations passable through a Parcel by writing a count followed by
 * each location, then rebuilding the list in the same order through GeoPickerLocation.CREATOR.
 */
package com.zennolix.android.ui.geosearch

import android.os.Parcel
import android.os.Parcelable
import com.zennolix.android.model.geopicker.GeoPickerLocation

class NearestGeoPickerLocations(val locations: List<GeoPickerLocation>) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        // The count must come first because createFromParcel reads it to know how many locations
        // follow, so writing and reading must keep this order.
        out.writeInt(locations.size)
        locations.forEach { it.writeToParcel(out, i) }
    }

    class Creator : Parcelable.Creator<NearestGeoPickerLocations> {
        override fun createFromParcel(parcel: Parcel): NearestGeoPickerLocations {
            val size = parcel.readInt()
            val mutableList = ArrayList<GeoPickerLocation>(size)
            repeat(size) {
                mutableList.add(GeoPickerLocation.CREATOR.createFromParcel(parcel))
            }
            return NearestGeoPickerLocations(mutableList)
        }

        override fun newArray(i: Int): Array<NearestGeoPickerLocations?> = arrayOfNulls(i)
    }

    companion object {
        @Suppress("Unused")
        @JvmField
        val CREATOR: Parcelable.Creator<NearestGeoPickerLocations> = Creator()
    }

}
