/*
 * Returns a fixed São Paulo location built from hard-coded DTO values, with no lookup and no
 * device position involved.
 */
package app.location2

import com.zennolix.android.dto.LocationDto
import com.zennolix.android.dto.PointDto
import com.zennolix.android.model.entity.Location

class DefaultLocationProvider : CurrentLocationProvider {
    override fun getCurrentLocation(): Location {
        // A new Location is built on every call.
        val locationDto = LocationDto(
            20924L,
            "S\u00e3o Paulo",
            PointDto(-23.544279, -46.636963),
            listOf(94L, 29315L, 20924L),
            "san-paulu-20924",
            "Brasil, S\u00e3o Paulo",
            94
        )
        return Location(locationDto)
    }
}
