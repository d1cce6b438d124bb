package com.zennolix.android.model.geopicker

import android.os.Parcel
import android.os.Parcelable
import com.yandex.mapkit.map.CameraPosition
import com.zennolix.android.model.entity.Point

/**
 * Where the user's map stands: the point, the zoom and the country the point belongs to.
 */
data class UserPosition(val point: Point, val zoom: Float, val country: Country) : Parcelable {

    /**
     * The position a country's map view opens at.
     */
    constructor(countryConfig: GeoPickerConfig.CountryConfig, country: Country) :
        this(countryConfig.center, countryConfig.zoom, country)

    /**
     * Latitude and longitude as the geo APIs take them.
     */
    val pointName: String get() = point.lat.toString()
    val pointDescription: String get() = point.lng.toString()

    val countryId: String get() = country.geoId.toString()

    /**
     * The camera's target and zoom replace this position's; the country stays.
     */
    fun fromCameraPosition(cameraPosition: CameraPosition): UserPosition =
        copy(point = Point(cameraPosition.target), zoom = cameraPosition.zoom)

    override fun describeContents() = 0

    /**
     * Write order is point, zoom, country; ParcelCreator reads in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        point.writeToParcel(out, flags)
        out.writeFloat(zoom)
        country.writeToParcel(out, flags)
    }

    companion object {
        private const val DEFAULT_ZOOM = 14f

        val default = UserPosition(Point.zero, DEFAULT_ZOOM, Country.empty)

        @JvmField
        val CREATOR: Parcelable.Creator<UserPosition> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<UserPosition> {
        override fun createFromParcel(parcel: Parcel): UserPosition {
            return UserPosition(Point.CREATOR.createFromParcel(parcel), parcel.readFloat(), Country.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int) = arrayOfNulls<UserPosition>(size)
    }
}
