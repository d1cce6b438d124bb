/*
 * Holds an immutable latitude/longitude pair and converts it to and from protobuf, DTO, Yandex
 * MapKit and Android location forms. It also measures great-circle distance and finds map tile
 * indices. Both distanceTo overloads and toTile delegate to the companion helpers, so the math
 * lives in one place. Parceling writes lat then lng as doubles, and PointCreator reads them back
 * in that same order.
 */
package com.zennolix.android.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.zennolix.android.AndroidLocation
import com.zennolix.android.dto.PointDto
import com.zennolix.android.model.macros.PlaceholderResolver
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.math.tan
import com.zennolix.protobuf.content.v3.mobile.Point as PointProto
import com.yandex.mapkit.geometry.Point as YandexPoint

data class Point(val lat: Double, val lng: Double) : Parcelable {

    companion object {
        /**
         * The zero getter returns this one shared instance on every call, not a new Point.
         */
        private val ZERO = Point(0.0, 0.0)

        val zero: Point
            get() = ZERO

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Point> = PointCreator()

        /**
         * This is the mean Earth radius in metres, which haversine multiplies by the central angle
         * in radians.
         */
        private const val EARTH_RADIUS_M = 6371000

        // Great-circle distance in metres between two coordinates.
        fun haversine(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLon = Math.toRadians(lon2 - lon1)
            // a is the haversine of the central angle. For two points one degree of latitude apart
            // on the same meridian, a = sin²(0.008727) ≈ 7.6e-5 and c ≈ 0.017453, so the result is
            // about 111,195 m.
            val a =
                Math.sin(dLat / 2).pow(2.0) +
                    Math.sin(dLon / 2).pow(2.0) * Math.cos(Math.toRadians(lat1)) * Math.cos(
                        Math.toRadians(lat2)
                    )
            val c = 2 * Math.atan2(sqrt(a), sqrt(1 - a))

            return EARTH_RADIUS_M * c
        }

        // Map tile indices (x to y) that contain the coordinate at the given zoom level.
        fun latLngToTile(lat: Double, lng: Double, zoom: Int): Pair<Int, Int> {
            val latRad = Math.toRadians(lat)
            val n = 2.0.pow(zoom.toDouble())

            // The longitude is shifted to 0..360 and scaled to n columns, then truncated by toInt.
            // At zoom 1 with lng 0, this gives 180/360*2 = 1.0, so x = 1.
            val x = ((lng + 180.0) / 360.0 * n).toInt()
            // This is the Web Mercator row. At lat 0, tan(0) + 1/cos(0) = 1 and ln(1) = 0, so at
            // zoom 1 the value is (1 - 0)/2*2 = 1 and y = 1.
            val y = ((1.0 - ln(tan(latRad) + 1 / cos(latRad)) / Math.PI) / 2.0 * n).toInt()

            return x to y
        }
    }

    /**
     * Each null proto coordinate falls back to 0.0 on its own, so a proto missing only lng still
     * keeps its lat.
     */
    constructor(point: PointProto) : this(point.lat?.toDouble() ?: 0.0, point.lng?.toDouble() ?: 0.0)

    constructor(point: PointDto) : this(point.lat, point.lng)

    constructor(point: YandexPoint) : this(point.latitude, point.longitude)

    fun distanceTo(other: Point): Double = haversine(lat, lng, other.lat, other.lng)

    fun distanceTo(loc: AndroidLocation): Double = haversine(lat, lng, loc.latitude, loc.longitude)

    fun formatLatitude(): String = PlaceholderResolver.format(lat)

    fun formatLongitude(): String = PlaceholderResolver.format(lng)

    fun toAndroidLocation(provider: String) = AndroidLocation(provider, lat, lng)

    fun toYandexPoint(): YandexPoint = YandexPoint(lat, lng)

    fun toTile(zoom: Int): Pair<Int, Int> = latLngToTile(lat, lng, zoom)

    /**
     * The write order must match PointCreator.createFromParcel, which reads two doubles as lat and
     * then lng.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(lat)
        out.writeDouble(lng)
    }

    override fun describeContents() = 0

    class PointCreator : Parcelable.Creator<Point> {
        override fun createFromParcel(parcel: Parcel): Point = Point(
            parcel.readDouble(),
            parcel.readDouble()
        )

        override fun newArray(size: Int): Array<Point?> = arrayOfNulls(size)
    }

}
