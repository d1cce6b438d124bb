/*
 * Represents a place chosen in the geo picker, built from the server DTO or from a Location entity
 * and convertible back to a Location. Besides the place center, it keeps a map view (bboxCenter,
 * bboxZoom) that createPosition turns into a UserPosition for a given Country. The Parcel layout
 * writes the path list as a count followed by longs, with strings and Points in declaration order.
 * ParcelCreator reads them back in exactly that sequence.
 */
package com.zennolix.android.model.geopicker

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.zennolix.android.dto.GeoPickerLocationDto
import com.zennolix.android.model.entity.Location
import com.zennolix.android.model.entity.Point

class GeoPickerLocation(
    val geoId: Long,
    val name: String,
    val center: Point,
    val geoPathArray: List<Long>,
    val slug: String,
    val region: String,
    val countryGeoId: Int,
    val bboxCenter: Point,
    val bboxZoom: Float
) : Parcelable {

    constructor(geoPickerLocationDto: GeoPickerLocationDto): this(
        geoId = geoPickerLocationDto.geoId,
        name = geoPickerLocationDto.name,
        center = Point(geoPickerLocationDto.center),
        geoPathArray = geoPickerLocationDto.geoPathArray,
        slug = geoPickerLocationDto.slug,
        region = geoPickerLocationDto.region,
        countryGeoId = geoPickerLocationDto.countryGeoId,
        bboxCenter = Point(geoPickerLocationDto.bboxCenter ?: geoPickerLocationDto.center),
        bboxZoom = geoPickerLocationDto.bboxZoom ?: 14f
    )

    constructor(location: Location): this(
        geoId = location.geoId,
        name = location.name,
        center = location.center,
        geoPathArray = location.yandexPathArray ?: emptyList(),
        slug = location.slug,
        region = location.region,
        countryGeoId = location.countryGeoId ?: 0,
        bboxCenter = location.center,
        bboxZoom = 14f
    )

    fun toLocation(): Location {
        // Fills only Location's fields, so bboxCenter and bboxZoom are dropped; center is copied
        // into a new Point.
        return Location(geoId, name, region, Point(center.lat, center.lng), slug, geoPathArray, countryGeoId)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(geoId)
        out.writeString(name)
        center.writeToParcel(out, flags)
        out.writeInt(geoPathArray.size)
        for (geoPath in geoPathArray) {
            out.writeLong(geoPath)
        }
        out.writeString(slug)
        out.writeString(region)
        out.writeInt(countryGeoId)
        bboxCenter.writeToParcel(out, flags)
        out.writeFloat(bboxZoom)
    }

    override fun toString(): String {
        return "GeoPickerLocation(geoId=$geoId, name=$name, center=$center, geoPathArray=$geoPathArray, " +
                "slug=$slug, region=$region, countryGeoId=$countryGeoId, bboxCenter=$bboxCenter, bboxZoom=$bboxZoom)"
    }

    /**
     * Equality uses geoId and name only, and hashCode combines the same two fields, so equal
     * instances hash alike.
     */
    override fun equals(other: Any?) = this === other || other is GeoPickerLocation && geoId == other.geoId && name == other.name

    override fun hashCode(): Int {
        var result = geoId.hashCode()
        result = 33 * result + name.hashCode()
        return result
    }

    fun createPosition(country: Country): UserPosition = UserPosition(bboxCenter, bboxZoom, country)

    companion object {
        @JvmField
        val CREATOR: Creator<GeoPickerLocation> = ParcelCreator()
    }

    class ParcelCreator : Creator<GeoPickerLocation> {
        override fun createFromParcel(parcel: Parcel): GeoPickerLocation {
            val id = parcel.readLong()
            val name = parcel.readString()
            val center = Point.CREATOR.createFromParcel(parcel)
            // The path length precedes its elements, and reading them here keeps the following
            // strings aligned with what writeToParcel wrote.
            val geoPathSize = parcel.readInt()
            val geoPath = ArrayList<Long>(geoPathSize)
            for (i in 0 until geoPathSize) {
                geoPath.add(parcel.readLong())
            }
            val slug = parcel.readString()
            val region = parcel.readString()
            val countryGeoId = parcel.readInt()
            val bboxCenter = Point.CREATOR.createFromParcel(parcel)
            val bboxZoom = parcel.readFloat()
            return GeoPickerLocation(
                geoId = id, name = name, center = center,
                geoPathArray = geoPath, slug = slug, region = region, countryGeoId = countryGeoId,
                bboxCenter = bboxCenter, bboxZoom = bboxZoom
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<GeoPickerLocation>(size)
    }
}
