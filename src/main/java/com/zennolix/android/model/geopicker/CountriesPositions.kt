/*
 * Holds the user positions offered by the geo picker, one per configured country that the
 * repository knows. It carries them across a Parcel as a count followed by each UserPosition in
 * order.
 */
package com.zennolix.android.model.geopicker

import android.os.Parcel
import android.os.Parcelable
import app.geomap.GeoPickerRepository

class CountriesPositions(val positions: List<UserPosition>) : Parcelable {

    /**
     * Linear scan that returns the first match by geoId, or null when there is none; findPosition
     * compares geoId the same way.
     */
    fun findCountry(geoId: Long) = positions.firstOrNull { it.country.geoId == geoId }?.country

    fun findPosition(country: Country) = positions.firstOrNull { it.country.geoId == country.geoId }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(positions.size)
        positions.forEach { it.writeToParcel(out, flags) }
    }

    companion object Factory {
        @JvmField
        val CREATOR: Parcelable.Creator<CountriesPositions> = ParcelCreator()
        fun create(geoPickerConfig: GeoPickerConfig, countryProvider: GeoPickerRepository): CountriesPositions {
            // Keyed by geoId, so with duplicate ids the last repository entry wins. Config entries
            // whose id is missing are dropped: ids [1, 2, 3] with only 1 and 3 known give two
            // positions, in config order.
            val countries = countryProvider.countries.associateBy { it.geoId }
            val positions = geoPickerConfig.countries.mapNotNull {
                countries[it.countryGeoId]?.let { country ->
                    UserPosition(it, country)
                }
            }
            return CountriesPositions(positions)
        }
    }

    class ParcelCreator : Parcelable.Creator<CountriesPositions> {
        override fun createFromParcel(parcel: Parcel): CountriesPositions {
            // Reads the count written by writeToParcel, then that many UserPosition records in the
            // same order.
            val positions = List(parcel.readInt()) { UserPosition.CREATOR.createFromParcel(parcel) }
            return CountriesPositions(positions)
        }

        override fun newArray(size: Int) = arrayOfNulls<CountriesPositions>(size)
    }
}
