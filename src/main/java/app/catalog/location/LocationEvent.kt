/*
 * Events that carry a location area and a timestamp, in two kinds: a selected area and a nearby
 * area. Two events are equal only when they have the same runtime class, area and timestamp, so a
 * selected and a nearby event with identical data differ. The hash ignores the class, which still
 * agrees with equality.
 */
package app.catalog.location

import app.util.TextFormatter

sealed class LocationEvent(
        val area: LocationInfoArea,
        val timestamp: Long
) {

    final override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is LocationEvent -> false
        // Stops a selected event from equalling a nearby one with the same fields.
        javaClass != other.javaClass -> false
        area != other.area || timestamp != other.timestamp -> false
        else -> true
    }

    final override fun hashCode(): Int = area.hashCode() * 31 + timestamp.hashCode()

    override fun toString(): String = TextFormatter.describeObject(this,
            "area" to area,
            "timestamp" to timestamp
    )

    class LocationAreaSelected(
            area: LocationInfoArea,
            timestamp: Long
    ) : LocationEvent(area, timestamp)

    class LocationAreaNearby(
            area: LocationInfoArea,
            timestamp: Long
    ) : LocationEvent(area, timestamp) {

        fun isSameAreaAs(other: LocationEvent?): Boolean {
            if (other == null || area.selectedCity != other.area.selectedCity) {
                return false
            }

            if (area.locatedCity != null && area.locatedCity != other.area.locatedCity) {
                return false
            }

            // Distance is compared only when both real locations exist and share a provider; with
            // different providers or a missing location, matching cities alone return true.
            if (area.realLocation != null && other.area.realLocation != null && area.realLocation.provider == other.area.realLocation.provider) {
                return area.realLocation.distanceTo(other.area.realLocation) < 100f
            }

            return true
        }
    }
}
