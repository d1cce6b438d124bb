/*
 * Room entity for a named location under a geo id, with its centre coordinates and flags for being
 * located and selected; equality and hashing use only the composite key, so rows differing in
 * other columns compare equal.
 */
package local.db

import androidx.room.Entity

@Entity(primaryKeys = ["geoId", "name"])
class LocationDb(
    val geoId: Long,
    val name: String,
    val region: String,
    val centerLat: Double,
    val centerLng: Double,
    val slug: String,
    val isLocated: Boolean,
    val isSelected: Boolean,
    val selectTime: Long,
    val yandexPathArray: List<Long>?,
    val countryGeoId: Int?
) {

    // Identity is defined by the primary key only
    override fun equals(other: Any?) =
        this === other || other is LocationDb && geoId == other.geoId && name == other.name

    /**
     * Hashes the same two key fields that equals compares.
     */
    override fun hashCode() = geoId.hashCode() * 33 + name.hashCode()

    override fun toString() =
        "LocationDb(geoId=$geoId, name=$name, region=$region, centerLat=$centerLat, " +
                "centerLng=$centerLng, slug=$slug, isLocated=$isLocated, " +
                "isSelected=$isSelected, selectTime=$selectTime, yandexPathArray=$yandexPathArray, " +
                "countryGeoId=$countryGeoId)"
}
