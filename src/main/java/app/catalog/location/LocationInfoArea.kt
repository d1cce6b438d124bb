package app.catalog.location

import com.zennolix.android.AndroidLocation
import com.zennolix.android.model.entity.Location

/**
 * Relevant location data for receiving location events.
 */
data class LocationInfoArea(
        val selectedCity: Location,
        val realLocation: AndroidLocation?,
        val locatedCity: Location?
)
