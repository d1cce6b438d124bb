/*
 * Holds the geo picker settings built from a DTO: a list of per-country map views plus a minimum
 * distance in kilometres. The outer class and the nested CountryConfig are both value types with
 * field-by-field equality and hashing, and each writes and reads a fixed Parcel layout. The outer
 * layout is the country count, then each CountryConfig (long id, Point, float zoom), then the
 * distance float. Any added field must be written and read at the same position in both places.
 */
package com.zennolix.android.model.geopicker

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.zennolix.android.dto.GeoPickerConfigDto
import com.zennolix.android.model.entity.Point

class GeoPickerConfig(
    val countries: List<CountryConfig>,
    val minDistanceToLocationChangeKm: Float
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(countries.size)
        countries.forEach { it.writeToParcel(out, flags) }
        out.writeFloat(minDistanceToLocationChangeKm)
    }

    override fun toString(): String {
        return "GeoPickerConfig(countries=$countries, minDistanceToLocationChangeKm=$minDistanceToLocationChangeKm)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeoPickerConfig) return false

        // List equality delegates to CountryConfig.equals and respects order, so the same entries
        // in a different order make two configs unequal.
        if (countries != other.countries) return false
        if (minDistanceToLocationChangeKm != other.minDistanceToLocationChangeKm) return false

        return true
    }

    override fun hashCode(): Int {
        var result = countries.hashCode()
        // Combines both fields with the usual 31 multiplier, matching the fields equals compares.
        result = 31 * result + minDistanceToLocationChangeKm.hashCode()
        return result
    }

    class CountryConfig(val countryGeoId: Long, val center: Point, val zoom: Float) : Parcelable {

        /**
         * Builds from a DTO entry, taking its bounding-box center and zoom as the country's map
         * view.
         */
        constructor(countryConfig: GeoPickerConfigDto.CountryConfigDto) : this(
            countryGeoId = countryConfig.geoId,
            center = Point(countryConfig.bboxCenter),
            zoom = countryConfig.bboxZoom
        )

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(countryGeoId)
            // The Point sits between the id and the zoom, and ParcelCreator reads it back at that
            // same position.
            center.writeToParcel(out, flags)
            out.writeFloat(zoom)
        }

        override fun toString(): String {
            return "CountryConfig(countryGeoId=$countryGeoId, center=$center, zoom=$zoom)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CountryConfig) return false

            if (countryGeoId != other.countryGeoId) return false
            if (center != other.center) return false
            if (zoom != other.zoom) return false

            return true
        }

        override fun hashCode(): Int {
            var result = countryGeoId.hashCode()
            result = 31 * result + center.hashCode()
            result = 31 * result + zoom.hashCode()
            return result
        }

        companion object {
            @JvmField
            val CREATOR: Creator<CountryConfig> = ParcelCreator()
        }

        class ParcelCreator : Creator<CountryConfig> {
            override fun createFromParcel(parcel: Parcel): CountryConfig {
                return CountryConfig(parcel.readLong(), Point.CREATOR.createFromParcel(parcel), parcel.readFloat())
            }

            override fun newArray(size: Int) = arrayOfNulls<CountryConfig>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Creator<GeoPickerConfig> = ParcelCreator()
    }

    class ParcelCreator : Creator<GeoPickerConfig> {
        override fun createFromParcel(parcel: Parcel): GeoPickerConfig {
            // The countries must be read before the distance to match the write order; the list
            // size comes from the leading count.
            val countries = List(parcel.readInt()) { CountryConfig.CREATOR.createFromParcel(parcel) }
            return GeoPickerConfig(
                countries = countries,
                minDistanceToLocationChangeKm = parcel.readFloat()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<GeoPickerConfig>(size)
    }
}
